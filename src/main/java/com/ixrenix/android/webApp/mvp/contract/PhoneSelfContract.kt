/*
 * Pairs an empty view with a presenter whose single call requests an app update.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView

interface PhoneSelfContract {


    interface View : BaseView {


    }


    interface Presenter {

        /**
         * 请求app更新
         */
        fun requestAppUpdate()
    }
}

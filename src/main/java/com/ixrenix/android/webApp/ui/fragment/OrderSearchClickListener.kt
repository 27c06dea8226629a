package com.ixrenix.android.webApp.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.ixrenix.android.webApp.constant.UserPreference

/**
 * 下单页搜索栏：打开手机型号搜索
 */
class OrderSearchClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build(UserPreference.ROUTE_SERACH_PHONE).navigation()
    }
}

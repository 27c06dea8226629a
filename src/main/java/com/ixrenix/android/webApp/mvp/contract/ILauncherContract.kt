/*
 * Declares two independent request/response pairs for the launcher. requestAdsInfo leads to
 * onResponseAdsData with a nullable AdsBannerResponse. requestGetImage takes a file URL and leads
 * to onResponseGetImage with a nullable Bitmap.
 */
package com.ixrenix.android.webApp.mvp.contract

import android.graphics.Bitmap
import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse

interface ILauncherContract  {
    interface View : BaseView {
        /**
         * 广告banner
         */
        fun onResponseAdsData(isSuccess: Boolean , data: AdsBannerResponse?)

        /**
         * 获取图片转为Bitmap
         */
        fun onResponseGetImage(isSuccess: Boolean , data: Bitmap?)

    }

    interface Presenter {
        /**
         * 广告banner
         */
        fun requestAdsInfo()

        /**
         * 获取图片转为Bitmap
         */
        fun requestGetImage(fileUrl: String)

    }
}

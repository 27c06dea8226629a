/*
 * Serves the launch screen with two independent requests: one downloads an image from a URL and
 * decodes it into a bitmap, and the other fetches the ad banner list for a fixed key. The image
 * path uses a plain Observer instead of the project's network observer. It therefore reads the raw
 * body itself and reports through the presenter's own view property.
 */
package com.ixrenix.android.webApp.mvp.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.company.common.base.Presenter
import com.ixrenix.android.webApp.constant.UserPreference
import com.ixrenix.android.webApp.mvp.contract.ILauncherContract
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

class LauncherPresenter : Presenter<ILauncherContract.View>(), ILauncherContract.Presenter {

    override fun requestGetImage(fileUrl: String) {

        // The fileUrl value is passed unchanged to the download call, and the whole response body
        // is then decoded as one stream.
        OpenPlatApi.getJkxClientService().downloadUrl(fileUrl)
            .compose(view.applySchedulers())
            .subscribe(object : Observer<ResponseBody>{
                override fun onNext(responseBody: ResponseBody) {
                    val bitmap: Bitmap? = BitmapFactory.decodeStream(responseBody.byteStream())
                    // BitmapFactory returns null when the bytes are not an image it can decode,
                    // and that case is reported as false with no bitmap.
                    if(bitmap != null){
                        view.onResponseGetImage(true, bitmap)
                    }else{
                        view.onResponseGetImage(false, null)
                    }
                }

                override fun onError(e: Throwable) {
                    view.onResponseGetImage(false, null)
                }

                // Nothing is needed on completion, because the result has already been delivered
                // from onNext.
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    override fun requestAdsInfo() {
        OpenPlatApi.getJkxClientService()
            .getBannerList(UserPreference.ADS_KP_ANDROID_KEY_VALUE)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<ILauncherContract.View, AdsBannerResponse>(this) {
                override fun onSuccess(view: ILauncherContract.View, data: AdsBannerResponse) {
                    view.onResponseAdsData(true, data)
                }

                override fun onFail(view: ILauncherContract.View, data: AdsBannerResponse) {
                    view.onResponseAdsData(false, data)
                }

                override fun onError(view: ILauncherContract.View, throwable: Throwable) {
                    view.onResponseAdsData(false, null)
                }

            })
    }


}

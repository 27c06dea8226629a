/*
 * Runs the launch screen. On first install it shows a consent dialog; otherwise it asks the
 * presenter for a splash ad. The presenter callbacks onResponseAdsData and onResponseGetImage
 * store the first banner's JSON and image path in SPUtils. loadAdsFromDisk reads those prefs back,
 * checks the ad's time window, and then shows a GIF, loads a static bitmap, or skips ahead.
 * Outside the dialogs, leaving the screen goes through doByAction(NEXT_PAGE) or an ad tap, and
 * both dispose the timers before the activity finishes. jumpNextPage chooses the destination from
 * the guideFirst flag and any notification URL passed in the intent.
 */
package com.ixrenix.android.webApp.ui.launcher

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.company.common.ui.widget.dialog.IosAlertPhone2Dialog
import com.company.common.ui.widget.dialog.IosAlertPhoneDialog
import com.company.common.util.JsonUtils
import com.company.common.image.ImageLoadListener
import com.company.common.image.ImageLoaderProvider
import com.company.common.image.ImageOptions
import com.google.gson.Gson
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.app.JkxClientApplication
import com.ixrenix.android.webApp.base.BaseMvpJkxClientActivity
import com.ixrenix.android.webApp.constant.UserPreference
import com.ixrenix.android.webApp.mvp.contract.ILauncherContract
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.mvp.presenter.LauncherPresenter
import com.ixrenix.android.webApp.sp.JkxSP
import com.ixrenix.android.webApp.ui.activity.MainActivity
import com.ixrenix.android.webApp.utils.JkxStringUtils
import com.ixrenix.android.webApp.utils.TextHtmlUtils
import com.ixrenix.android.webApp.utils.TimeUtil
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils
import com.liulishuo.filedownloader.util.FileDownloadUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_launcher.*
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * @ Description   :   启动界面
 */
@Route(path = "/app/launch")
class LaunchActivity : BaseMvpJkxClientActivity<ILauncherContract.View, LauncherPresenter>(), ILauncherContract.View {

    /**
     * Path of the PNG written by saveAds, also stored under LAUNCHER_ADS_PATH.
     */
    private var mSaveDir: String? = null
    /**
     * Set once the countdown emits a value of at least 1; the image tap listener from
     * initAdsListener ignores taps until then.
     */
    private var isClickAds: Boolean = false//是否点击广告跳过页面
    /**
     * Banner taken from the latest response (its first list element) and written to
     * LAUNCHER_ADS_JSON; the initAdsListener tap handler overwrites it with what it re-reads from
     * prefs.
     */
    private var mFirstInfo: AdsBannerResponse.DataBean.BannerListBean? = null
    /**
     * Passed to clearData by the CLEAR_DATA action; when non-null, the cached image file and both
     * pref keys are wiped.
     */
    private var mOldAdsInfo: AdsBannerResponse.DataBean.BannerListBean? = null//原有广告界面默认值
    private val mSpUtil: SPUtils = SPUtils.getInstance()//广告数据的Sp持久化
    /**
     * Set true by saveAds only after the bitmap has been compressed and both prefs updated.
     */
    private var isDownLoadAds: Boolean = false  //是否有获取到Ads
    private var mIsHaveNetWork: Boolean = true
    private var mLogoDisPosable: Disposable? = null
    /**
     * Countdown subscription, disposed on page jump, ad tap and onDestroy so a later tick cannot
     * trigger a second navigation.
     */
    private var mCountDownDisposable: Disposable? = null
    /**
     * Action codes understood by doByAction.
     */
    private val NEXT_PAGE = 3
    private val LOAD_ADS = 4
    private val CLEAR_DATA = 5
    private var isClearData: Boolean = false
    /**
     * Deep link or web URL delivered with a push notification; jumpNextPage opens it instead of
     * MainActivity once the guide has been completed.
     */
    var mNotionUrl: String? = null

    override fun createPresenter(): LauncherPresenter {
        return LauncherPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        // On API 23+ the layout draws behind a transparent status bar, giving a full-bleed splash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }

        //获取发送的推送消息
        if (intent != null) {
            // Any exception reading the extra is swallowed, leaving mNotionUrl null so
            // jumpNextPage falls back to MainActivity.
            try {
                mNotionUrl = intent.getStringExtra("mNotionUrl")
            } catch (e: Exception) {
                e.fillInStackTrace()
            }

        }

        //初始化开屏广告点击事件
        initAdsListener()
        //首次安装弹出提示弹窗,否则请求广告数据
        showTipsOrRequestAds()


        // Only returning users initialise here; on first install initApp is deferred to the
        // consent dialogs' agree buttons.
        if (!JkxSP.getInstance().guideFirst) {//不是首次引导安装

            JkxClientApplication.clientApplication.initApp()
        }

    }



    /**
     * Wires the skip button and the default tap handler of the static ad image; loadAdsFromDisk
     * may later replace the image handler.
     */
    private fun initAdsListener() {
        mTvLauncherCountDown.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Disabling the button stops a second tap from running jumpNextPage twice.
                mTvLauncherCountDown.isClickable = false
                doByAction(NEXT_PAGE)
            }
        })

        mWelcomeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps count only once the countdown has started (isClickAds) and the skip button
                // is showing, that is, while an ad is on screen.
                if (isClickAds) {
                    if (mTvLauncherCountDown.visibility == View.VISIBLE) {
                        if (mIsHaveNetWork) {
                            val adsJson = mSpUtil.getString(UserPreference.LAUNCHER_ADS_JSON, "")
                            // The ad is read from prefs rather than memory, so it matches whatever
                            // saveAds or onResponseAdsData last stored.
                            mFirstInfo = JsonUtils.fromJson(adsJson,
                                    AdsBannerResponse.DataBean.BannerListBean::class.java)

                            if (!TextUtils.isEmpty(mFirstInfo?.url)) {
                                var url = ""
                                if (mFirstInfo!!.url.contains("jkx://")) {
                                    url = mFirstInfo!!.url
                                } else {
                                    url = "jkx://app?path=webview&url=" + mFirstInfo!!.url
                                }
                                ARouter.getInstance().build("/app/main")
                                        .withString("url", url)
                                        .navigation()
                                // Both timers are stopped so the countdown cannot also call
                                // jumpNextPage after this navigation.
                                mLogoDisPosable?.dispose()
                                mCountDownDisposable?.dispose()
                                finish()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * NEXT_PAGE cancels both timers before leaving so no later tick re-enters. LOAD_ADS cancels
     * only the logo timer and leaves any countdown running. CLEAR_DATA ends in NEXT_PAGE through
     * clearData.
     */
    private fun doByAction(action: Int) {
        if (action == NEXT_PAGE) {//跳转下一页
            mLogoDisPosable?.dispose()
            mCountDownDisposable?.dispose()
            jumpNextPage()
        } else if (action == LOAD_ADS) {//从磁盘加载广告
            mLogoDisPosable?.dispose()
            loadAdsFromDisk()
        } else if (action == CLEAR_DATA) {
            clearData(mOldAdsInfo)
        }
    }


    /**
     * Presenter callback with the banner list. Both pref keys are reset first, so a failed or
     * empty response leaves no cached ad and loadAdsFromDisk ends in NEXT_PAGE.
     */
    override fun onResponseAdsData(isSuccess: Boolean, bannerBean: AdsBannerResponse?) {
        mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
        mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
        if (isSuccess) {
            mOldAdsInfo = JsonUtils.fromJson(mSpUtil.getString(UserPreference.LAUNCHER_ADS_JSON, ""),
                    AdsBannerResponse.DataBean.BannerListBean::class.java)
            val bannerList = bannerBean?.data?.bannerList
            if (bannerList != null) {
                // Only the first banner is used. An empty list gives null, nothing is stored, and
                // the ad is skipped.
                mFirstInfo = bannerBean?.data?.bannerList?.getOrNull(0)
                // A banner without a pic is not cached.
                if (!TextUtils.isEmpty(mFirstInfo?.pic)) {
                    mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, JsonUtils.toJson(mFirstInfo))
                }
            } else {
                mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
                mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
            }
        } else {
            mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
            mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
        }
        // Runs in every branch, so the display decision always comes from what is now in prefs.
        loadAdsFromDisk()
    }


    /**
     * @param isSuccess  获取层层嵌套的广告bean是否存在
     * @param data   获取bitmap
     * 获取首个广告界面
     */
    override fun onResponseGetImage(isSuccess: Boolean, data: Bitmap?) {
        // A failed or empty image result jumps straight on. A success only writes the file through
        // saveAds, which neither shows the ad nor navigates.
        if (isSuccess) {
            if(data != null){
                saveAds(data)
            }else{
                doByAction(NEXT_PAGE)
            }
        } else {
            doByAction(NEXT_PAGE)
        }
    }

    /**
     * Writes the bitmap as a PNG under the downloader's default root, then records its path and
     * the current banner JSON in prefs. Any I/O error is only logged, and prefs keep their
     * previous values if the failure comes before the writes.
     */
    private fun saveAds(bitmap: Bitmap) {
        try {
            val dir = FileDownloadUtils.getDefaultSaveRootPath()
            val dirFile = File(dir)

            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            // The suffix is the calling thread's CPU time in milliseconds
            // (SystemClock.currentThreadTimeMillis), not wall-clock time.
            val file = File(dir, "mBannerImages" + SystemClock.currentThreadTimeMillis())
            if (!file.exists()) {
                file.createNewFile()
            }
            val fout = FileOutputStream(file, false)
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)
                mSaveDir = file.getPath()
                // Prefs are updated only after compress returns, so no path is recorded for a file
                // whose write threw.
                mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, JsonUtils.toJson(mFirstInfo))
                mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, mSaveDir)
                isDownLoadAds = true
                fout.flush()
            } finally {
                // The finally block closes the stream even if compress or a pref write throws; the
                // outer catch then logs the error.
                fout.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 进行广告界面的数据显示
     */
    private fun loadAdsFromDisk() {
        // A blank cached JSON, a null parse, any thrown exception, or a time outside the window
        // all end in showAds(false), which means NEXT_PAGE.
        val adJson = mSpUtil.getString(UserPreference.LAUNCHER_ADS_JSON, "")
        if (JkxStringUtils.isNotBlank(adJson)) {
            try {
                val gson = Gson()
                val adsEntity = gson.fromJson(adJson, AdsBannerResponse.DataBean.BannerListBean::class.java)

                // Start and end are parsed with yyyy-MM-dd'T'HH:mm:ss.SSSZ, and an unparsable
                // value becomes 0. A bad start_time therefore removes the lower bound, while a bad
                // end_time makes nowTime < endTime false and hides the ad.
                if (adsEntity != null) {
                    //开始时间
                    val startTime = TimeUtil.convertStringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSZ", adsEntity.start_time)?.timeInMillis ?: 0
                    //结束时间
                    val endTime = TimeUtil.convertStringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSZ", adsEntity.end_time)?.timeInMillis ?: 0
                    //当前时间
                    val nowTime = System.currentTimeMillis()


                    // Both bounds are exclusive: with start 1000 and end 5000, the ad shows only
                    // for nowTime 1001 to 4999.
                    if (nowTime > startTime && nowTime < endTime) {//在广告展示时间段中
                        // Any pic URL containing "gif" anywhere takes the animated path. The GIF
                        // goes into mWelcomeImage2, while mWelcomeImage receives a null bitmap.
                        if (JkxStringUtils.isNotBlank(adsEntity.pic) && adsEntity.pic.contains("gif")) {
                            ImageLoaderProvider.getInstance().loadImage(mWelcomeImage2, adsEntity.pic, ImageOptions(R.drawable.icon_dialog_default, R.drawable.ic_logo_qx))
                            // Both loaders target mWelcomeImage2, and the Glide GIF request is
                            // issued second.
                            Glide.with(this).asGif().load(adsEntity.pic).into(mWelcomeImage2)
                            mWelcomeImage2.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (JkxStringUtils.isNotBlank(adsEntity.url)) {
                                        var url = ""
                                        if (adsEntity.url.contains("jkx://")) {
                                            url = adsEntity.url
                                        } else {
                                            url = "jkx://app?path=webview&url=" + adsEntity.url
                                        }
                                        ARouter.getInstance().build("/app/main")
                                                .withString("url", url)
                                                .navigation()
                                        mLogoDisPosable?.dispose()
                                        mCountDownDisposable?.dispose()
                                        finish()
                                    }
                                }
                            })
                            // The countdown starts at once; nothing waits for the GIF to finish
                            // loading.
                            showAds(true, bitmap = null)
                        } else {
                            mWelcomeImage2.visibility = View.GONE
                            val url = adsEntity.pic
                            // Replaces the listener set in initAdsListener. For a static ad, taps
                            // navigate immediately without the isClickAds or skip-button checks,
                            // using this parsed entity rather than re-reading prefs.
                            mWelcomeImage.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (adsEntity != null && JkxStringUtils.isNotBlank(adsEntity.url)) {
                                        if (adsEntity.url.contains("jkx://")) {
                                            ARouter.getInstance().build("/app/main")
                                                    .withString("url", adsEntity.url)
                                                    .navigation()
                                        } else {
                                            val mUrl = "jkx://app?path=webview&url=" + adsEntity.url
                                            ARouter.getInstance().build("/app/main")
                                                    .withString("url", mUrl)
                                                    .navigation()
                                        }
                                        mLogoDisPosable?.dispose()
                                        mCountDownDisposable?.dispose()
                                        finish()
                                    }
                                }
                            })
                            // The load is asynchronous. The countdown starts only when the bitmap
                            // arrives, and a null result or an error skips to the next page.
                            ImageLoaderProvider.getInstance().loadBitmap(this, url, object : ImageLoadListener {
                                override fun onSuccess(model: Any?, bitmapData: Bitmap?) {
                                    if (bitmapData != null) {
                                        showAds(true, bitmapData)
                                    } else {
                                        showAds(false, null)
                                    }
                                }

                                override fun onFail(error: Throwable?) {
                                    showAds(false, null)
                                }
                            })
                        }
                    } else {
                        showAds(false, null)
                    }
                } else {
                    showAds(false, null)
                }
            } catch (e: Exception) {
                // Catches JSON and time-parsing errors from the whole block.
                showAds(false, null)
                e.printStackTrace()
            }

        } else {
            showAds(false, null)
        }

    }

    /**
     * true puts the bitmap into mWelcomeImage, shows the skip button and starts a countdown of
     * LAUNCHER_ADS_DISPLAY_TIME seconds; false goes to NEXT_PAGE.
     */
    private fun showAds(isShow: Boolean, bitmap: Bitmap?) {
        if (isShow) {
            try {
                mWelcomeImage.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mTvLauncherCountDown.visibility = View.VISIBLE
            countDownJump(UserPreference.LAUNCHER_ADS_DISPLAY_TIME)
        } else {
            doByAction(NEXT_PAGE)
        }
    }


    private fun countDownJump(launcherAdsDisplayTime: Int) {
        // interval emits 0, 1, 2, … starting immediately. The map turns N = 3 into 3, 2, 1, 0, and
        // take(N + 1) stops after the 0. Values above 0 update the label and 0 calls NEXT_PAGE, so
        // the ad stays about N seconds. observeOn keeps the label updates on the main thread.
        mCountDownDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map { elapsed -> launcherAdsDisplayTime - elapsed.toInt() }
                .take((launcherAdsDisplayTime + 1).toLong())
                .subscribe(Consumer { secondsLeft ->
                    if (secondsLeft / 1.0 > 0.5) {
                        // secondsLeft / 1.0 > 0.5 holds for every integer of 1 or more, so the
                        // flag is set on the first tick whenever N ≥ 1. With N = 0 the only value
                        // is 0, the flag stays false, and the screen jumps at once.
                        isClickAds = true
                    }
                    if (secondsLeft > 0) {
                        mTvLauncherCountDownTime.text = secondsLeft.toString()
                    } else {
                        doByAction(NEXT_PAGE)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        //离开启动页时停止倒计时，不再跳转首页
        mCountDownDisposable?.dispose()
    }

    /**
     * Deletes the cached image and clears both keys only when an old banner is passed; in every
     * case it continues with NEXT_PAGE.
     */
    private fun clearData(oldAdsInfo: AdsBannerResponse.DataBean.BannerListBean?) {
        if (oldAdsInfo != null) {
            val path = mSpUtil.getString(UserPreference.LAUNCHER_ADS_PATH, "")
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
            mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
            mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
        }
        doByAction(NEXT_PAGE)
    }

    /**
     * 跳转页面
     */
    private fun jumpNextPage() {
        // Stores tab index 0 under SP_NOW_TAB before any destination opens.
        JkxSP.getInstance().sp.put(UserPreference.SP_NOW_TAB, 0)
        if (!JkxSP.getInstance().guideFirst) {//不是首次安装
            if (JkxStringUtils.isNotBlank(mNotionUrl) && mNotionUrl!!.contains("jkx://")) {
                HomeUtils.openARouter(this, mNotionUrl)
            } else if (JkxStringUtils.isNotBlank(mNotionUrl)) {
                val url = "jkx://app?path=webview&url=" + mNotionUrl!!
                HomeUtils.openARouter(this, url)
            } else {
                startActivity(MainActivity::class.java)
            }

        } else {
            // First launch marks the guide as done before opening MainActivity; any notification
            // URL is ignored on this path.
            JkxSP.getInstance().saveGuideFirst()
            startActivity(MainActivity::class.java)
        }
        // finish runs on every branch, removing the splash from the back stack.
        finish()
    }


    /**
     * 首次安装时弹出提示弹窗,否则请求广告数据
     */
    private fun showTipsOrRequestAds() {
        //判断是否为首次安装
        if (!JkxSP.getInstance().guideFirst) {//不是首次引导安装
            // The presenter answers through onResponseAdsData.
            mPresenter.requestAdsInfo()
        } else {//首次引导安装
            // On first install no ad is requested; the dialog decides what happens next.
            showDialog()
        }
    }

    /**
     * 提示弹窗
     */
    private fun showDialog() {
        // Not cancelable, so the user must press one of the buttons.
        val iosAlertDialog = IosAlertPhoneDialog(this)
        iosAlertDialog.setCancelable(false)
        iosAlertDialog.addCenterLayoutRes(R.layout.dialog_cozy_tips)
        iosAlertDialog.setTitleText("温馨提示")
        iosAlertDialog.setCancelButton("不同意")
                {
                    showDisagreeDialog()
                }
        // On first install jumpNextPage calls saveGuideFirst before this check runs, so whether
        // initApp runs here depends on that call clearing guideFirst.
        iosAlertDialog.setConfirmButton("同意并继续") {
                    jumpNextPage()
                    if (!JkxSP.getInstance().guideFirst) {
                        JkxClientApplication.clientApplication.initApp()
                    }

                }
        // Hyperlinks in the cozy_tips text are passed to TextHtmlUtils.interceptHyperLink before
        // the dialog is shown.
        TextHtmlUtils.interceptHyperLink(this, iosAlertDialog.findViewById<TextView>(R.id.cozy_tips))
        iosAlertDialog.show()
    }

    private fun showDisagreeDialog() {
        // Second prompt after a refusal, offering exit, basic service, or agree.
        val iosAlertDialog = IosAlertPhone2Dialog(this@LaunchActivity)
        iosAlertDialog.setCancelable(false)
        iosAlertDialog.addCenterLayoutRes(R.layout.dialog_cozy_tips)
        iosAlertDialog.setTitleText("温馨提示")
        iosAlertDialog.setCancelButton("退出应用")
                {
                    this@LaunchActivity.finish()
                    // Finishes this activity and then every activity tracked by ActivityUtils,
                    // closing the app's UI.
                    ActivityUtils.finishAllActivities()
                }
        iosAlertDialog.setSecondCancelButton("使用基本服务") {
                    // Opens /app/finds without calling jumpNextPage, so guideFirst is not saved
                    // and initApp is not called on this path.
                    ARouter.getInstance().build("/app/finds").navigation()
                    this@LaunchActivity.finish()
                }
        // Same effect as the agree button of the first dialog.
        iosAlertDialog.setConfirmButton("同意") {
                    jumpNextPage()
                    if (!JkxSP.getInstance().guideFirst) {
                        JkxClientApplication.clientApplication.initApp()
                    }

                }
        TextHtmlUtils.interceptHyperLink(this, iosAlertDialog.findViewById<TextView>(R.id.cozy_tips))
        iosAlertDialog.show()
    }
}

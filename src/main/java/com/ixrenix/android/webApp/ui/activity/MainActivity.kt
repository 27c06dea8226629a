/*
 * Hosts the app's main screen: a pager that cannot be swiped, showing the home and user fragments,
 * plus a bottom row of tab indicators where the phone tab opens the dialer instead of a page.
 * Every tab change goes through setCurrentTab, which updates the pager, the indicators and the
 * status bar style, and saves every tab except 1 under SP_NOW_TAB so that onResume and onRestart
 * can restore it. During creation it routes links from the launch extras and the clipboard through
 * HomeUtils.openARouter, and each resume checks a stored EMUI push value. EventBus events,
 * registered between onCreate and onDestroy, drive login refreshes, badge updates and routing. The
 * presenter supplies the help phone number used for dialing.
 */
package com.ixrenix.android.webApp.ui.activity

import android.net.Uri
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.company.common.base.BaseFragment
import com.company.common.ui.widget.TopSnackBar.TSnackbar
import com.company.common.ui.widget.dialog.IosAlertDialog
import com.company.common.util.DimenUtils
import com.company.common.util.LogUtils
import com.statusbar.util.StatusBarUtil
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.app.JkxClientApplication
import com.ixrenix.android.webApp.base.BaseMvpJkxClientActivity
import com.ixrenix.android.webApp.constant.DynamicValues
import com.ixrenix.android.webApp.constant.UserPreference
import com.ixrenix.android.webApp.event.HomeArouterEvent
import com.ixrenix.android.webApp.event.HuaWeiEvent
import com.ixrenix.android.webApp.event.JkxReceiverEvent
import com.ixrenix.android.webApp.event.LoginRefushEvent
import com.ixrenix.android.webApp.event.MessageEvent
import com.ixrenix.android.webApp.mvp.contract.IMainContract
import com.ixrenix.android.webApp.mvp.model.response.ApiResponse
import com.ixrenix.android.webApp.mvp.presenter.MainPresenter
import com.ixrenix.android.webApp.sp.JkxSP
import com.ixrenix.android.webApp.ui.fragment.JsDWebFragmentNew
import com.ixrenix.android.webApp.ui.fragment.MineFragment
import com.ixrenix.android.webApp.ui.receiver.BadgeIntentService
import com.ixrenix.android.webApp.ui.widget.NoScrollViewPager
import com.ixrenix.android.webApp.ui.widget.TabIndicator
import com.ixrenix.android.webApp.ui.widget.status.DataEmptyStatus
import com.ixrenix.android.webApp.ui.widget.status.LoadFailStatus
import com.ixrenix.android.webApp.ui.widget.status.LoadingStatus
import com.ixrenix.android.webApp.ui.widget.status.NetworkErrorStatus
import com.ixrenix.android.webApp.ui2.HmFragment
import com.ixrenix.android.webApp.utils.ChannelUtils
import com.ixrenix.android.webApp.utils.ClipboradUtils
import com.ixrenix.android.webApp.utils.JkxStringUtils
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils
import com.ixrenix.android.webApp.utils.phonedetection.PhoneSelfUtils

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
@Route(path = "/app/main")
class MainActivity : BaseMvpJkxClientActivity<IMainContract.View, MainPresenter>(), IMainContract.View {
    /**
     * Found inside the inflated pager layout in initMain and null until then, so each later use
     * with !! depends on initMain having run first.
     */
    private var viewPager: NoScrollViewPager? = null
    /**
     * Cached at pager position 0.
     */
    private var mMainHomeFragment = HmFragment()//主页
    /**
     * Replaced in initMain by an instance built with a url argument; it is not added to the pager,
     * and setCurrentTab only calls setOpenWeb(false) on it.
     */
    private var mMainOrderWebFragment = JsDWebFragmentNew()//预约
    /**
     * Cached at pager position 1 and shown for tab 2; it also receives the login change and
     * refresh calls from the EventBus handlers.
     */
    private var mMainUserFragment = MineFragment()//我的

    /**
     * Maps each pager position to its fragment; the adapter reads it for both getItem and
     * getCount, so its size is the page count.
     */
    private val mCacheContainer = SparseArray<BaseFragment>()
    open var isSetStatusBar = false
    /**
     * Chooses dark (true) or light status bar icons for tab 0 in setCurrentTab.
     */
    open var isSetHomeDark = true
    /**
     * Tab index used by setCurrentTab: 0 is home, 1 dials the help number, and 2 and 3 select
     * user-side pages; onBackPressed and onKeyDown read it.
     */
    open var nowTab = 0
    /**
     * Set to false at the end of the first onResume.
     */
    private var isFisrt = true

    /**
     * Supplies the presenter that serves requestMyPhone; its answer arrives in onResponsePhone.
     */
    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    /**
     * Runs on the main thread, so the user fragment can update its views directly with the new
     * login flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun messageEventBus(event: MessageEvent) {
        LogUtils.debug("接受登录:" + event.isLogin)
        mMainUserFragment.loginChange(event.isLogin)
    }

    /**
     * Lets other code switch tabs through the same path as a tap, including the saved tab and the
     * dial action for tab 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun homeArouterEventBus(event: HomeArouterEvent) {
        setCurrentTab(event.tab)
    }

    /**
     * Starts BadgeIntentService from the application context with a badge count of 1 and the
     * received entity under json_notion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun jkxReceiverEventBus(event: JkxReceiverEvent) {
        startService(
            Intent(JkxClientApplication.getInstance(), BadgeIntentService::class.java)
                .putExtra("badgeCount", 1)
                .putExtra("json_notion", event.jkxJgEntity)
        )
    }

    /**
     * Routes the event's url only when it is not blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun huaweiReceiverEventBus(event: HuaWeiEvent) {
        val url = event.url
        if (JkxStringUtils.isNotBlank(url)) {
            HomeUtils.openARouter(JkxClientApplication.getInstance(), url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun loginSuccess(event: LoginRefushEvent) {
        if (mMainUserFragment != null) mMainUserFragment.loginRefush()
    }

    /**
     * Set to true when the launch intent carries a non-blank url extra.
     */
    private var isPauseAnimation = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Runs after setContentView and before initMain, so the first setCurrentTab styles its
        // icons over the transparent bar.
        setStatusBar()
        // Restores the last saved tab before initMain, whose final step selects it.
        nowTab = JkxSP.getInstance().sp.getInt(UserPreference.SP_NOW_TAB, 0)
        initMain()
        // Registering after initMain means any delivered event already finds viewPager set.
        EventBus.getDefault().register(this)
        JkxSP.getInstance().openRedRain = true
        //放路由启动
        try {
            // Routes mNotionUrl with this activity as the context and url with the application
            // context; any exception while reading or routing is caught, so the rest of onCreate
            // still runs.
            if (intent != null) {
                val mNotionUrl = intent.getStringExtra("mNotionUrl")
                if (JkxStringUtils.isNotBlank(mNotionUrl)) {
                    HomeUtils.openARouter(this, mNotionUrl)
                }
                val url = intent.getStringExtra("url")
                if (JkxStringUtils.isNotBlank(url)) {
                    isPauseAnimation = true
                    HomeUtils.openARouter(JkxClientApplication.getInstance(), url)
                }
            }
        } catch (e: Exception) {
            e.fillInStackTrace()
        }

        val clipContent = ClipboradUtils.getClipContent()
        if (JkxStringUtils.isNotBlank(clipContent)) {
            if (clipContent.contains("jkx://")) {
                HomeUtils.openARouter(this, clipContent)
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, ""))
            }
        }
        // Fetches the help phone number; onResponsePhone stores it for the tab 1 dial intent.
        mPresenter.requestMyPhone()

        // Logs the first channel entry whose nameSpell occurs in the channel name. The return
        // inside the inline forEach exits onCreate itself and ends the scan at the first match;
        // since this is the last step, nothing else is skipped. Example: for channel abc_x and
        // entries with nameSpell x then ab, only the id of the x entry is logged.
        var channelName = ChannelUtils.getChannel(this)
        LogUtils.info("---------channelName---------$channelName")
        if (JkxStringUtils.isNotBlank(channelName)) {
            PhoneSelfUtils.getChannelAll().forEach {
                if (channelName.contains(it.nameSpell)) {
                    LogUtils.info("---------channelName---------" + channelName + "orderSource=" + it.id)
                    return
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the saved tab on every resume. Tab 1 is never saved, so coming back from the
        // dialer restores the earlier tab: a user on tab 2 who taps the phone tab leaves
        // SP_NOW_TAB at 2, and the resume selects the user page again.
        nowTab = JkxSP.getInstance().sp.getInt(UserPreference.SP_NOW_TAB, 0)
        setCurrentTab(nowTab)

        // Applied after setCurrentTab, so it overrides the icon style that call chose.
        if (nowTab == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBarLightMode(this)
        }

        // A push link saved under jkxreiver is opened on EMUI devices and then cleared, so later
        // resumes do not open it again.
        val huaweiReiver = SPUtils.getInstance().getString("jkxreiver", "")
        if (HomeUtils.isEMUI() && JkxStringUtils.isNotBlank(huaweiReiver)) {
            HomeUtils.openARouter(JkxClientApplication.getInstance(), huaweiReiver)
            SPUtils.getInstance().put("jkxreiver", "")
        }
        isFisrt = false
    }

    /**
     * onRestart runs just before onResume, so when the user returns from another activity the same
     * saved tab is selected twice.
     */
    override fun onRestart() {
        super.onRestart()
        nowTab = JkxSP.getInstance().sp.getInt(UserPreference.SP_NOW_TAB, 0)
        setCurrentTab(nowTab)

        if (nowTab == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBarLightMode(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * On Android M and later, lets the content draw behind a transparent status bar; on older
     * versions the default bar stays and isSetStatusBar stays false.
     */
    private fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isSetStatusBar = true
            //将 StatusBar 颜色设为透明
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Inflates the pager into mFlMainContainer, fills the page cache, attaches the adapter, sets
     * up the indicators and selects nowTab; onCreate calls it once, before EventBus registration.
     */
    private fun initMain() {
        val inflate = layoutInflater.inflate(
            R.layout.item_main_view_pager,
            findViewById<FrameLayout>(R.id.mFlMainContainer),
            true
        )
        viewPager = inflate.findViewById<NoScrollViewPager>(R.id.vpMain)

        val param = Bundle()
        // Passed as the argument Bundle of the web fragment, which replaces the instance from the
        // field initializer.
        param.putString("url", "http://www.repair-service.example/act/template/20220719180206209")
        mMainOrderWebFragment = JsDWebFragmentNew.getInstance(param)
        // Only two pages are cached, home at position 0 and user at position 1, so tab 2 maps to
        // pager item 1.
        mCacheContainer.put(0, mMainHomeFragment)
        mCacheContainer.put(1, mMainUserFragment)

        // Swiping is turned off, so pages change only through setCurrentTab.
        viewPager!!.setScroll(false)
        // A limit of 4 is more than the two pages, so both fragments stay attached once created.
        viewPager!!.offscreenPageLimit = 4
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that position yet, and gets it straight from the cache.
        viewPager!!.adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return mCacheContainer.get(position)
            }

            override fun getCount(): Int {
                return mCacheContainer.size()
            }
        }
        initTab()
        setCurrentTab(nowTab)
    }

    /**
     * Sets icons and titles on the home, phone and user indicators and sends their taps to tabs 0,
     * 1 and 2 after a short press animation.
     */
    private fun initTab() {
        //icon
        findViewById<TabIndicator>(R.id.mHomeIndicator).setTabIcon(
            R.drawable.ic_qx_hm_uncheck,
            R.drawable.ic_qx_hm_check
        )
        findViewById<TabIndicator>(R.id.mHomeIndicator).setTabTitle("首页")
        findViewById<TabIndicator>(R.id.mPhoneIndicator).setTabIcon(
            R.drawable.ic_qx_tel_uncheck,
            R.drawable.ic_qx_check
        )
        findViewById<TabIndicator>(R.id.mPhoneIndicator).setTabTitle("电话预约")

        findViewById<TabIndicator>(R.id.mUserIndicator).setTabIcon(
            R.drawable.ic_qx_mi_uncheck,
            R.drawable.ic_qx_mi_check
        )
        findViewById<TabIndicator>(R.id.mUserIndicator).setTabTitle("我的")

        findViewById<TabIndicator>(R.id.mHomeIndicator).setOnClickListener {
            startCenterAnimation(findViewById<TabIndicator>(R.id.mHomeIndicator), 0)
        }
        findViewById<TabIndicator>(R.id.mPhoneIndicator).setOnClickListener {
            startCenterAnimation(findViewById<TabIndicator>(R.id.mPhoneIndicator), 1)
        }
        findViewById<TabIndicator>(R.id.mUserIndicator).setOnClickListener {
            startCenterAnimation(findViewById<TabIndicator>(R.id.mUserIndicator), 2)
        }
    }

    //带中间点动画的切换页面
    private fun startCenterAnimation(mView: View, tab: Int) {
        // Shrinks the tapped indicator to 80% of its size around its centre over 200 ms.
        val mAnimationSet = AnimationSet(true)
        val mScaleAnimation = ScaleAnimation(
            1.0f, 0.8f,
            1.0f, 0.8f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        mScaleAnimation.duration = 200
        mAnimationSet.addAnimation(mScaleAnimation)
        mView.startAnimation(mAnimationSet)
        // The tab switch runs in onAnimationEnd, so the page changes about 200 ms after the tap,
        // once the shrink has finished.
        mAnimationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                setCurrentTab(tab)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    /**
     * Each call first resets the web fragment's open flag and saves the tab unless it is 1. It
     * then selects a pager item, sets each indicator's focus and text colour and picks the status
     * bar icon style.
     */
    private fun setCurrentTab(tab: Int) {
        mMainOrderWebFragment.setOpenWeb(false)
        // Tab 1 only launches the dialer, so it is not saved; the next resume returns to the tab
        // that was saved before it.
        if (tab != 1) JkxSP.getInstance().sp.put(UserPreference.SP_NOW_TAB, tab)
        nowTab = tab
        when (tab) {
            0 -> {

                // Home is the only tab whose icon style depends on isSetHomeDark; the other tabs
                // always use light mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isSetHomeDark) {
                        StatusBarUtil.setStatusBarDarkMode(this)
                    } else {
                        StatusBarUtil.setStatusBarLightMode(this)
                    }
                }

                viewPager!!.currentItem = 0

                findViewById<TabIndicator>(R.id.mHomeIndicator).setCurrentFocus(true)
                findViewById<TabIndicator>(R.id.mHomeIndicator).setTextColor(true)

                findViewById<TabIndicator>(R.id.mPhoneIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mPhoneIndicator).setTextColor(false)

                findViewById<TabIndicator>(R.id.mOrderIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mOrderIndicator).setTextColor(false)

                findViewById<TabIndicator>(R.id.mUserIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mUserIndicator).setTextColor(false)


            }
            // Leaves the pager on its current page and opens the dialer with the help number from
            // HELP_PHONE_SP, or HELP_PHONE until onResponsePhone has stored one. A saved value of
            // 1 is reset to 0 first, so a restart never lands on the dial tab.
            1 -> {
                //电话预约
                if (JkxSP.getInstance().sp.getInt(UserPreference.SP_NOW_TAB, 0) == 1) JkxSP.getInstance().sp.put(UserPreference.SP_NOW_TAB, 0)

                findViewById<TabIndicator>(R.id.mHomeIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mHomeIndicator).setTextColor(false)

                findViewById<TabIndicator>(R.id.mPhoneIndicator).setCurrentFocus(true)
                findViewById<TabIndicator>(R.id.mPhoneIndicator).setTextColor(true)

                findViewById<TabIndicator>(R.id.mOrderIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mOrderIndicator).setTextColor(false)

                findViewById<TabIndicator>(R.id.mUserIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mUserIndicator).setTextColor(false)


                StatusBarUtil.setStatusBarLightMode(this)

                val callIntent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + SPUtils.getInstance().getString(UserPreference.HELP_PHONE_SP, UserPreference.HELP_PHONE))
                )
                startActivity(callIntent)
            }
            2 -> {
                // Shows pager item 1, the user fragment.
                viewPager!!.currentItem = 1

                findViewById<TabIndicator>(R.id.mHomeIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mHomeIndicator).setTextColor(false)

                findViewById<TabIndicator>(R.id.mPhoneIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mPhoneIndicator).setTextColor(false)

                findViewById<TabIndicator>(R.id.mOrderIndicator).setCurrentFocus(true)
                findViewById<TabIndicator>(R.id.mOrderIndicator).setTextColor(true)

                findViewById<TabIndicator>(R.id.mUserIndicator).setCurrentFocus(true)
                findViewById<TabIndicator>(R.id.mUserIndicator).setTextColor(true)

                StatusBarUtil.setStatusBarLightMode(this)
            }

            3 -> {
                // Selects pager item 2 and gives focus to the user indicator alone.
                viewPager!!.currentItem = 2

                findViewById<TabIndicator>(R.id.mHomeIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mHomeIndicator).setTextColor(false)


                findViewById<TabIndicator>(R.id.mPhoneIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mPhoneIndicator).setTextColor(false)


                findViewById<TabIndicator>(R.id.mOrderIndicator).setCurrentFocus(false)
                findViewById<TabIndicator>(R.id.mOrderIndicator).setTextColor(false)


                findViewById<TabIndicator>(R.id.mUserIndicator).setCurrentFocus(true)
                findViewById<TabIndicator>(R.id.mUserIndicator).setTextColor(true)

                StatusBarUtil.setStatusBarLightMode(this)
            }
            else -> {
            }
        }
    }

    /**
     * Set by the first back press on the home tab; a timer clears it after 5 seconds.
     */
    private var mIsExit = false

    /**
     * Back from any other tab returns to home instead of leaving. On home, the first press shows a
     * toast and arms mIsExit, and a second press within 5 seconds finishes the activity: presses
     * at 0 s and 3 s exit, while presses at 0 s and 6 s show the toast twice.
     */
    override fun onBackPressed() {
        if (nowTab != 0) {
            setCurrentTab(0)
            return
        }
        if (mIsExit) {
            finish()
        } else {
            mIsExit = true
            showToast("再按一次退出")
            // The timer emits once on the io scheduler, and its consumer only clears the flag.
            Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer { mIsExit = false })
        }
    }

    /**
     * Keys A to E show or hide status overlays on mFlMainContainer and consume the event. F, G, H
     * and J act and then fall through to super.onKeyDown, as every key does on tab 1 or in a
     * non-debuggable build.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (nowTab == 1 || !AppUtils.isAppDebug()) {//调试按键只在可调试的包中生效

        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_A -> {
                    showStatus(findViewById<FrameLayout>(R.id.mFlMainContainer), DataEmptyStatus(this))
                    return true
                }
                KeyEvent.KEYCODE_B -> {
                    showStatus(
                        findViewById<FrameLayout>(R.id.mFlMainContainer),
                        LoadFailStatus(this)
                    )
                    return true
                }
                KeyEvent.KEYCODE_C -> {
                    showStatus(
                        findViewById<FrameLayout>(R.id.mFlMainContainer),
                        LoadingStatus(this)
                    )
                    return true
                }
                KeyEvent.KEYCODE_D -> {
                    showStatus(
                        findViewById<FrameLayout>(R.id.mFlMainContainer),
                        NetworkErrorStatus(this,
                            View.OnClickListener { showToast("NetworkErrorStatus") })
                    )
                    return true
                }
                KeyEvent.KEYCODE_E -> {
                    hideStatus(findViewById<FrameLayout>(R.id.mFlMainContainer))
                    return true
                }
                KeyEvent.KEYCODE_F -> {
                    // Opens LoginActivity in a new task and finishes this activity.
                    val loginIntent = Intent(this, LoginActivity::class.java)
                    loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(loginIntent)
                    finish()
                }
                KeyEvent.KEYCODE_G -> {
                    val dialog =
                        IosAlertDialog(this).setTitleText("提示").setMessageText("为保护账户安全请您修改密码，未修改密码不能进入系统。")
                            .setConfirmButton("立即修改", View.OnClickListener { })
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                }
                KeyEvent.KEYCODE_H -> {
                    // Overwrites the shared DynamicValues.UserName and logs it.
                    DynamicValues.UserName = "Jack"
                    LogUtils.print(DynamicValues.UserName)
                }
                KeyEvent.KEYCODE_J -> {
                    //展示网络已连接的提示框
                    TSnackbar.make(findViewById<RelativeLayout>(R.id.content), "网络已连接", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                }
                else -> {
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    open fun goMain() {}
    /**
     * Data responses are ignored here.
     */
    override fun onResponseData(isSuccess: Boolean, data: ApiResponse?) {
    }

    override fun onResponsePhone(isSuccess: Boolean, data: String?) {
        // Saves the help number only on success, so after a failure tab 1 keeps the earlier stored
        // number or HELP_PHONE.
        if (isSuccess) SPUtils.getInstance().put(UserPreference.HELP_PHONE_SP, data)
    }

}

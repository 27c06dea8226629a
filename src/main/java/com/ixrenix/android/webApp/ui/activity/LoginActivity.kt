/*
 * Drives a phone-number and SMS-code login screen: the user enters a mobile number, passes a
 * captcha dialog, receives an SMS code, and submits number, code and session key through
 * LoginPresenter. The presenter answers through the ILoginContract.View callbacks. These store the
 * sessionkey from the SMS response and reload the picture code after failures. On login success
 * they either hand the login JSON back to a calling screen or navigate onward and post EventBus
 * events. Intent extras read in onCreate decide where a successful login goes. When the url extra
 * contains onLaunchNativeLogin, leaving without logging in returns a JSON result with code 800 and
 * the message 未登录 (not logged in).
 */
package com.ixrenix.android.webApp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.company.common.image.ImageLoaderProvider
import com.company.common.util.ActivityStack
import com.company.common.util.DimenUtils
import com.company.common.util.LogUtils
import com.company.common.ui.widget.ClickImageView
import com.company.common.ui.widget.TopSnackBar.TSnackbar
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientActivity
import com.ixrenix.android.webApp.bean.TencentBean
import com.ixrenix.android.webApp.constant.UserPreference
import com.ixrenix.android.webApp.event.FuntionAllEvent
import com.ixrenix.android.webApp.event.LoginEvent
import com.ixrenix.android.webApp.mvp.contract.ILoginContract
import com.ixrenix.android.webApp.mvp.model.response.ApiIsRes
import com.ixrenix.android.webApp.mvp.model.response.LoginCodeResponse
import com.ixrenix.android.webApp.mvp.model.response.LoginImgCodeResponse
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse
import com.ixrenix.android.webApp.mvp.presenter.LoginPresenter
import com.ixrenix.android.webApp.sp.JkxSP
import com.company.common.ui.widget.AutoScrollView
import com.ixrenix.android.webApp.ui.widget.ExtendEditText
import com.ixrenix.android.webApp.ui.widget.status.NetworkErrorStatus
import com.ixrenix.android.webApp.utils.CountDownUtil
import com.ixrenix.android.webApp.utils.JkxStringUtils
import com.ixrenix.android.webApp.utils.SoftKeyBoardListener
import com.ixrenix.android.webApp.utils.login.LoginUtils
import com.tencent.captchasdk.TCaptchaDialog
import com.tencent.captchasdk.TCaptchaVerifyListener

import java.net.URLEncoder

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_login_new.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/app/login")
class LoginActivity : BaseMvpJkxClientActivity<ILoginContract.View, LoginPresenter>(), ILoginContract.View {

    /**
     * Mirrors the agreement checkbox image. It starts false to match the ic_check_no image set at
     * the end of onCreate, and both login handlers refuse to send while it is false.
     */
    private var isAgreementChecked = false


    @JvmField
    @Autowired
    var routeArg: String? = null
    /**
     * Session key from a successful SMS-code request in onResponseCode. Both login buttons stop
     * with the SMS-code error while it is null or empty, so a code typed before any request cannot
     * be submitted.
     */
    var sessionkey: String? = null
    /**
     * Session key delivered with the picture code in onResponseImgCode; it is replaced on every
     * picture reload.
     */
    var imgSessionkey: String? = null
    /**
     * Value of the url extra. If it contains onLaunchNativeLogin, the screen returns a result to
     * its caller instead of navigating; any other non-empty value is opened in /app/web_js after
     * login.
     */
    var otherUrl: String? = null
    /**
     * Passed back unchanged in the result Intent on the onLaunchNativeLogin success path.
     */
    var refresh: String? = null
    /**
     * Router URI opened after a successful login when it is not blank.
     */
    var arouteUrl: String? = null
    /**
     * Read from the openJgLogins extra with a default of true; preLogin checks it to decide
     * between openJgLogin and hiding JgLoginBg.
     */
    var openJgLogins = true
    var context: Context? = null

    var isCmcLink = false
    var onClickMyJg = false
    /**
     * Attached to the LoginEvent after login only when it is not blank.
     */
    var couponTakenId: String? = null
    /**
     * When funtionName is not blank, it and funtionParams are posted together in a FuntionAllEvent
     * after login.
     */
    var funtionName: String? = null
    var funtionParams: String? = null

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * Order matters here: the layout must be set before initView looks up views, extras are read
     * before any listener exists, and the first picture-code request goes out only after the
     * listeners are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_new)
        ARouter.getInstance().inject(this);
        context = this
        ActivityStack.push(this)
        // Stored login info is cleared each time this screen is created, before any request is
        // made.
        JkxSP.getInstance().clearLoginInfo()
        if (intent != null) {
            otherUrl = intent.getStringExtra("url")
            refresh = intent.getStringExtra("refresh")
            arouteUrl = intent.getStringExtra("arouteUrl")
            openJgLogins = intent.getBooleanExtra("openJgLogins", true)
            couponTakenId = intent.getStringExtra("couponTakenId")
            funtionName = intent.getStringExtra("funtionName")
            funtionParams = intent.getStringExtra("funtionParams")
        }
        initView()

        // Loads the first picture code; the result arrives in onResponseImgCode, which shows a
        // retry status view on failure.
        mPresenter.requestImgCode()

        // Shrinks the logo while the soft keyboard is up and restores it when the keyboard closes;
        // the logo view is looked up again on each event.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                LogUtils.d("键盘弹出");
                var mLoginLogo = findViewById<ImageView>(R.id.ivLoginLogo)
                changeLogoSmall(mLoginLogo)
            }

            override fun keyBoardHide(height: Int) {
                LogUtils.d("键盘收回");
                var mLoginLogo = findViewById<ImageView>(R.id.ivLoginLogo)
                changeLogoBig(mLoginLogo)
            }
        })
        findViewById<ImageView>(R.id.mLgSuccess).setImageResource(R.drawable.ic_check_no);
    }

    /**
     * Wires every click, focus and text listener. Only four of them start network work: the
     * picture refresh, the get-code button (through the captcha) and the two login buttons.
     */
    @SuppressLint("WrongConstant")
    private fun initView() {
        /**
         * 6.0 以上修改状态栏为白色，并使文字变黑色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val window = window
            // statusBarColor only takes effect when the window draws system bar backgrounds, so
            // this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.white)

            val decorView = window.decorView
            // The assignment replaces any other system UI visibility flags already set on the
            // decor view.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        findViewById<TextView>(R.id.tv_login_help).setOnClickListener {
            // The help number comes from SPUtils under HELP_PHONE_SP and falls back to the
            // HELP_PHONE constant. ACTION_DIAL only opens the dialer with the number filled in, so
            // no call permission is needed.
            val help_phone_number = SPUtils.getInstance().getString(UserPreference.HELP_PHONE_SP, UserPreference.HELP_PHONE)
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + help_phone_number))
            startActivity(intent)
        }

        // The close area and the close image both set the same not-logged-in result. finishA then
        // sets it again and finish() may set it once more. All of these carry the same JSON, and
        // the last setResult before finishing wins.
        findViewById<RelativeLayout>(R.id.iv_login_close).setOnClickListener {

            if (otherUrl?.contains("onLaunchNativeLogin") == true) {
                val backJson = Intent()
                val json = JSONObject().apply {
                    put("code", 800)
                    put("msg", "未登录")
                }
                backJson.putExtra("login_data", json.toString())
                setResult(RESULT_OK, backJson)
            }

            finishA()
        }

        // Same behaviour as the close area above.
        findViewById<ClickImageView>(R.id.iv_login_close_image).setOnClickListener {

            if (otherUrl?.contains("onLaunchNativeLogin") == true) {
                val backJson = Intent()
                val json = JSONObject().apply {
                    put("code", 800)
                    put("msg", "未登录")
                }
                backJson.putExtra("login_data", json.toString())
                setResult(RESULT_OK, backJson)
            }

            finishA()
        }

        // Toggles the agreement and redraws the check image. It then recomputes which login button
        // shows, but only when an SMS code is present and the phone is 11 non-blank characters;
        // otherwise both buttons keep their current visibility.
        findViewById<RelativeLayout>(R.id.mLgSuccessRel).setOnClickListener {
            isAgreementChecked = !isAgreementChecked
            if (isAgreementChecked) {
                findViewById<ImageView>(R.id.mLgSuccess).setImageResource(R.drawable.ic_check);
            } else {
                findViewById<ImageView>(R.id.mLgSuccess).setImageResource(R.drawable.ic_check_no);
            }
            var phoneCode = etLoginVerificationCode.text.toString()
            var phone = etLoginInnerPhoneNumber.text.toString()
            if (!(phoneCode.isEmpty() || !JkxStringUtils.isNotBlank(phone) || phone.length != 11)) {
                // For example, with an 11-character phone and code 1234, checking the box shows
                // btnLogin. Unchecking it again, or having a 5-character code, brings back
                // btnLoginHint.
                if (phoneCode.length == 4 && isAgreementChecked) {
                    btnLogin.visibility = View.VISIBLE
                    btnLoginHint.visibility = View.GONE
                } else {
                    btnLogin.visibility = View.GONE
                    btnLoginHint.visibility = View.VISIBLE
                }
            }
        }


        // Tapping the picture fetches a new one and moves focus to its input, so the user can type
        // the new value.
        ivLoginPictureVerifyCode.setOnClickListener {
            mPresenter.requestImgCode()
            setFocusable(etLoginPictureVerifyCode)
        }

        // An SMS code can only be requested for an 11-character number starting with 1. Only then
        // does the captcha dialog open, and the actual code request is made from the captcha
        // callback.
        btnLoginGetVerificationCode.setOnClickListener {

            var loginPhoneNumber = etLoginInnerPhoneNumber.text.toString()
            if (loginPhoneNumber.isEmpty()) {
                TSnackbar.make(findViewById(R.id.content), "手机号不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))

                        .show()
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                return@setOnClickListener
            }
            // The length test runs first and && short-circuits, so index 0 is read only on an
            // 11-character string. 12345678901 passes, while 23456789012 and 1234 both fail with
            // the same message.
            if (!(loginPhoneNumber.length == 11 && loginPhoneNumber[0].toString().equals("1"))) {
                TSnackbar.make(findViewById(R.id.content), "手机号不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))

                        .show()
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                return@setOnClickListener
            }

            openSms()
        }

        // btnLoginHint is shown while the inputs look incomplete. It runs the same checks as
        // btnLogin in the same order (phone, SMS code, session key, agreement), so a tap points
        // the user at the first missing input.
        btnLoginHint.setOnClickListener {


            var loginPhoneNumber = etLoginInnerPhoneNumber.text.toString()
            if (loginPhoneNumber.isEmpty()) {
                TSnackbar.make(findViewById(R.id.content), "手机号不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginInnerPhoneNumber)
                return@setOnClickListener
            }
            if (!(loginPhoneNumber.length == 11 && loginPhoneNumber[0].toString().equals("1"))) {
                TSnackbar.make(findViewById(R.id.content), "手机号不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginInnerPhoneNumber)
                return@setOnClickListener
            }

            val loginVerificationCode = etLoginVerificationCode.text.toString()
            if (loginVerificationCode.isEmpty()) {
                TSnackbar.make(findViewById(R.id.content), "短信验证码不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                ll_login_smsCode.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginVerificationCode)
                return@setOnClickListener
            }

            // An SMS code typed without a prior successful code request has no sessionkey, and it
            // is reported with the same message as an empty code.
            if (sessionkey.isNullOrEmpty()) {
                TSnackbar.make(findViewById(R.id.content), "短信验证码不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                ll_login_smsCode.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginVerificationCode)
                return@setOnClickListener
            }

            if (!isAgreementChecked) {
                TSnackbar.make(findViewById(R.id.content), "请阅读并同意用户相关协议", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                return@setOnClickListener
            }

            // The result comes back through onResponseLogin, which reloads the picture code on
            // failure.
            mPresenter.requestLogin(loginPhoneNumber, loginVerificationCode, sessionkey, "true", null)
        }

        // This button is shown only for a 4-character code with the agreement checked. It still
        // repeats every check, because the visibility switch does not confirm that the number
        // starts with 1 or that a sessionkey exists.
        btnLogin.setOnClickListener {

            var loginPhoneNumber = etLoginInnerPhoneNumber.text.toString()
            if (loginPhoneNumber.isEmpty()) {
                TSnackbar.make(findViewById(R.id.content), "手机号不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginInnerPhoneNumber)
                return@setOnClickListener
            }
            if (!(loginPhoneNumber.length == 11 && loginPhoneNumber[0].toString().equals("1"))) {
                TSnackbar.make(findViewById(R.id.content), "手机号不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginInnerPhoneNumber)
                return@setOnClickListener
            }

            val loginVerificationCode = etLoginVerificationCode.text.toString()
            if (loginVerificationCode.isEmpty()) {
                TSnackbar.make(findViewById(R.id.content), "短信验证码不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                ll_login_smsCode.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginVerificationCode)
                return@setOnClickListener
            }

            if (sessionkey.isNullOrEmpty()) {
                TSnackbar.make(findViewById(R.id.content), "短信验证码不正确", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                ll_login_smsCode.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
                setFocusable(etLoginVerificationCode)

                return@setOnClickListener
            }

            if (!isAgreementChecked) {
                TSnackbar.make(findViewById(R.id.content), "请阅读并同意用户相关协议", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
                return@setOnClickListener
            }

            mPresenter.requestLogin(loginPhoneNumber, loginVerificationCode, sessionkey, "true", null)
        }

        // Gaining focus darkens the phone field border and calls setDrawableVisible(true) only
        // when text is present. Losing focus lightens the border and always passes false.
        etLoginInnerPhoneNumber.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_dark_gary_btn_bg)
                val text = etLoginInnerPhoneNumber.text
                if (!text.isNullOrEmpty()) {
                    etLoginInnerPhoneNumber.setDrawableVisible(true)
                }
            } else {
                etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_light_gary_btn_bg)
                etLoginInnerPhoneNumber.setDrawableVisible(false)
            }
        }

        // Clicking a field that already has focus raises no focus change, so the click listener
        // reapplies the dark border. This also replaces the orange error border left by a failed
        // check.
        etLoginInnerPhoneNumber.setOnClickListener { etLoginInnerPhoneNumber.setBackgroundResource(R.drawable.shape_round_rec_dark_gary_btn_bg) }

        // The picture and SMS fields tint their container layouts rather than themselves, matching
        // where the error border is applied.
        etLoginPictureVerifyCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ll_login_imgCode.setBackgroundResource(R.drawable.shape_round_rec_dark_gary_btn_bg)
            } else {
                ll_login_imgCode.setBackgroundResource(R.drawable.shape_round_rec_light_gary_btn_bg)
            }
        }

        etLoginPictureVerifyCode.setOnClickListener { ll_login_imgCode.setBackgroundResource(R.drawable.shape_round_rec_dark_gary_btn_bg) }

        etLoginVerificationCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ll_login_smsCode.setBackgroundResource(R.drawable.shape_round_rec_dark_gary_btn_bg)
            } else {
                ll_login_smsCode.setBackgroundResource(R.drawable.shape_round_rec_light_gary_btn_bg)
            }
        }

        etLoginVerificationCode.setOnClickListener { ll_login_smsCode.setBackgroundResource(R.drawable.shape_round_rec_dark_gary_btn_bg) }

        // Colours the get-code button primary only for an 11-character number starting with 1.
        // This is only a visual hint; the click handler repeats the check.
        etLoginInnerPhoneNumber.setOnTextChange(object : ExtendEditText.IOnTextChange {
            override fun onTextChange() {
                var loginPhoneNumber = etLoginInnerPhoneNumber.text.toString()
                if (loginPhoneNumber.length == 11 && loginPhoneNumber[0].toString().equals("1")) {
                    btnLoginGetVerificationCode.setTextColor(DimenUtils.getColor(R.color.colorPrimary))
                } else {
                    btnLoginGetVerificationCode.setTextColor(DimenUtils.getColor(R.color.font_999999))
                }
            }
        })

        // Leaves the login buttons untouched while the code is empty or the phone is not 11
        // non-blank characters. Unlike the get-code checks, this test does not require a leading
        // 1.
        etLoginVerificationCode.setOnTextChange(object : ExtendEditText.IOnTextChange {
            override fun onTextChange() {
                val phoneCode = etLoginVerificationCode.text.toString()
                val phone = etLoginInnerPhoneNumber.text.toString()
                if (phoneCode.isEmpty() || !JkxStringUtils.isNotBlank(phone) || phone.length != 11) {
                    return
                }
                //切换登录按钮显示
                if (phoneCode.length == 4 && isAgreementChecked) {
                    btnLogin.visibility = View.VISIBLE
                    btnLoginHint.visibility = View.GONE
                } else {
                    btnLogin.visibility = View.GONE
                    btnLoginHint.visibility = View.VISIBLE
                }
            }
        })

        // This listener also needs a 4-character picture code before colouring the get-code
        // button. So the phone listener and this one can leave the button in different colours,
        // depending on which field changed last; an empty picture code changes nothing.
        etLoginPictureVerifyCode.setOnTextChange(object : ExtendEditText.IOnTextChange {
            override fun onTextChange() {
                val loginPictureVerifyCode = etLoginPictureVerifyCode.text.toString()
                val loginPhoneNumber = etLoginInnerPhoneNumber.text.toString()
                if (loginPictureVerifyCode.isEmpty()) {
                    return
                }
                //设置获取验证码按钮颜色
                if (loginPictureVerifyCode.length == 4 && loginPhoneNumber.length == 11 && loginPhoneNumber[0].toString().equals("1")) {
                    btnLoginGetVerificationCode.setTextColor(DimenUtils.getColor(R.color.colorPrimary))
                } else {
                    btnLoginGetVerificationCode.setTextColor(DimenUtils.getColor(R.color.font_999999))
                }
            }
        })

        tv_login_text.setOnClickListener { }
        tv_login_ys.setOnClickListener { }

        findViewById<TextView>(R.id.switcherPhone).setOnClickListener { }

        // switcherMessage shows the normal login scroll and hides scrollTianyiLogin;
        // nativePhoneLogin goes through preLogin instead.
        findViewById<TextView>(R.id.switcherMessage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loginJg(true)
            }
        })

        findViewById<TextView>(R.id.nativePhoneLogin).setOnClickListener { loginJg(false) }
    }


    /**
     * When true, shows scrollNormalLogin and hides scrollTianyiLogin; when false, defers to
     * preLogin.
     */
    private fun loginJg(isOtherLogin: Boolean) {
        if (isOtherLogin) {
            findViewById<AutoScrollView>(R.id.scrollNormalLogin).visibility = View.VISIBLE
            findViewById<AutoScrollView>(R.id.scrollTianyiLogin).visibility = View.GONE
        } else {
            preLogin()
        }
    }

    /**
     * When openJgLogins is false, the JgLoginBg view is hidden instead of calling openJgLogin.
     */
    private fun preLogin() {
        if (openJgLogins) {
            openJgLogin()
        } else {
            findViewById<View>(R.id.JgLoginBg).visibility = View.GONE
        }
    }


    /**
     * Same visibility switch as loginJg, but a false argument calls preLogin2.
     */
    private fun loginJg2(isOtherLogin: Boolean) {
        if (isOtherLogin) {
            findViewById<AutoScrollView>(R.id.scrollNormalLogin).visibility = View.VISIBLE
            findViewById<AutoScrollView>(R.id.scrollTianyiLogin).visibility = View.GONE
        } else {
            preLogin2()
        }
    }

    private fun preLogin2() {
    }

    /**
     * Opens the captcha dialog. The SMS code request is sent only from captchaVerifyListener after
     * ret 0. Any exception while building or showing the dialog is printed, and nothing else
     * happens.
     */
    private fun openSms() {
        try {
            val uin = ""
            var captchaParams: String? = null
            if (uin.isNotEmpty()) {
                val jsonObject = JSONObject()
                jsonObject.put("uin", Integer.parseInt(uin))
                captchaParams = URLEncoder.encode(jsonObject.toString(), "utf-8")
            }
            // The cancel listener is empty, so dismissing the dialog sends no request.
            val dialog = TCaptchaDialog(this, true, DialogInterface.OnCancelListener { }, "YOUR_CAPTCHA_APP_ID", captchaVerifyListener, captchaParams)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * 验证回调结果监听类
     */
    private val captchaVerifyListener = object : TCaptchaVerifyListener {
        /**
         * 验证结果回调
         * @param jsonObject 验证结果
         */
        override fun onVerifyCallback(jsonObject: JSONObject) {
            // A missing ret, appid, ticket or randstr key makes JSONObject's getters throw. The
            // exception is printed instead of crashing the screen, and no code request is sent.
            try {
                // 返回code
                val ret = jsonObject.getInt("ret")
                // ret 0 requests the SMS code, -1001 shows the load error in a toast, and any
                // other value shows nothing, leaving the user on the form.
                when (ret) {
                    0 -> {
                        val loginFormat = String.format("验证成功:%s", jsonObject.toString())
                        //验证成功 需要调用核验才能去后台获取短信验证码
                        val phone = etLoginInnerPhoneNumber.text.toString()
                        // The captcha's appid, ticket, randstr and ret are serialised with Gson
                        // into the string the presenter sends together with the phone number and
                        // the current time; the response arrives in onResponseCode.
                        val bean = TencentBean()
                        bean.appid = jsonObject.getString("appid")
                        bean.ticket = jsonObject.getString("ticket")
                        bean.randstr = jsonObject.getString("randstr")
                        bean.ret = ret
                        var captchaVerifyStr = Gson().toJson(bean)
                        mPresenter.requestCodeNew(phone, captchaVerifyStr, System.currentTimeMillis(), 4)

                        // Focus moves to the SMS field right after the request is sent, before the
                        // response arrives.
                        setFocusable(etLoginVerificationCode)
                        return

                    }

                    -1001 -> {
                        //加载验证码错误
                        val loadErrorFormat = String.format("验证码加载错误:%s", jsonObject.toString())
                        Toast.makeText(this@LoginActivity, loadErrorFormat, Toast.LENGTH_SHORT).show()
                        return
                    }
                    else -> {
                        //返回错误，验证失败时，返回错误码及错误描述
                        val errorFormat = String.format("用戶(可能)关闭验证码未验证成功:%s", jsonObject)

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * On success, the status overlay is removed from content, the picture is loaded from data.img
     * and its sessionkey is stored. On failure, a network-error status covers content, and its
     * retry requests a new picture.
     */
    override fun onResponseImgCode(isSuccess: Boolean, loginImgCodeResponse: LoginImgCodeResponse?) {
        if (isSuccess) {
            hideStatus(content)
            ImageLoaderProvider.getInstance().loadUrl(ivLoginPictureVerifyCode, loginImgCodeResponse?.data?.img)
            imgSessionkey = loginImgCodeResponse?.data?.sessionkey
        } else {
            showStatus(content, NetworkErrorStatus(this, View.OnClickListener {
                mPresenter.requestImgCode()
            }))
        }
    }

    /**
     * Success stores the sessionkey that login needs and starts the countdown on the get-code
     * button. Failure shows the server msg when there is one, otherwise asks for the picture code
     * again. In both failure cases the picture field is cleared, marked with the orange border and
     * a new picture is loaded.
     */
    override fun onResponseCode(isSuccess: Boolean, loginCodeResponse: LoginCodeResponse?) {
        if (isSuccess) {
            sessionkey = loginCodeResponse?.data?.sessionkey
            TSnackbar.make(findViewById(R.id.content), "验证码已发送", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                    .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                    .show()
            CountDownUtil.performCountDown(btnLoginGetVerificationCode, this)
        } else {
            if (loginCodeResponse != null && !loginCodeResponse?.msg.isNullOrEmpty()) {
                TSnackbar.make(findViewById(R.id.content), loginCodeResponse?.msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
            } else {
                TSnackbar.make(findViewById(R.id.content), "请重新输入图形验证码", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                        .show()
            }
            etLoginPictureVerifyCode.setText("")
            setFocusable(etLoginPictureVerifyCode)
            ll_login_imgCode.setBackgroundResource(R.drawable.shape_round_rec_orage_btn_bg)
            mPresenter.requestImgCode()
        }
    }

    /**
     * On success, an onLaunchNativeLogin url returns the login JSON and stops there. Any other
     * non-empty url opens /app/web_js. After that, arouteUrl navigation, LoginEvent and
     * FuntionAllEvent each follow independently before finishing.
     */
    override fun onResponseLogin(isSuccess: Boolean, loginResponse: LoginResponse?) {
        if (isSuccess) {
            showToast("登录成功")
            if (!otherUrl.isNullOrEmpty()) {
                if (otherUrl!!.contains("onLaunchNativeLogin")) {
                    val backJson = Intent()
                    val json = Gson().toJson(loginResponse)
                    backJson.putExtra("refresh", refresh)
                    backJson.putExtra("login_data", json)
                    // finish() replaces the result with the not-logged-in JSON whenever
                    // SP_IS_LOGIN is false. So this login result reaches the caller only if that
                    // flag is already true when finish runs.
                    setResult(RESULT_OK, backJson)
                    finish()
                    return
                }
                ARouter.getInstance().build("/app/web_js")
                        .withString("url", otherUrl)
                        .navigation()
            }

            if (JkxStringUtils.isNotBlank(arouteUrl)) {
                ARouter.getInstance()
                        .build(Uri.parse(arouteUrl))
                        .navigation()
            }
            // LoginEvent carries couponTakenId only when it is not blank.
            if (JkxStringUtils.isNotBlank(couponTakenId)) {
                EventBus.getDefault().post(LoginEvent(true, couponTakenId))
            } else {
                EventBus.getDefault().post(LoginEvent(true))
            }

            if (JkxStringUtils.isNotBlank(funtionName)) {
                EventBus.getDefault().post(FuntionAllEvent(true, funtionName, funtionParams))
            }
            finish()
        } else {
            // Failure hides JgLoginBg, clears both codes and loads a new picture. sessionkey is
            // kept, so the user can retype the SMS code without requesting another one.
            findViewById<View>(R.id.JgLoginBg).visibility = View.GONE
            TSnackbar.make(findViewById(R.id.content), "短信验证码错误", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                    .setBackgroundColor(DimenUtils.getColor(R.color.colorToast))
                    .show()
            etLoginPictureVerifyCode.setText("")
            mPresenter.requestImgCode()
            etLoginVerificationCode.setText("")
            setFocusable(etLoginPictureVerifyCode)

        }
    }

    override fun onJgResponseLogin(isSuccess: Boolean, loginResponse: LoginResponse?) {


    }

    /**
     * Reports the login type with the registration flag from apiIsRes and the phone text: 账号登录
     * (account login) when fastLogin is false, 一键登录 (one-tap login) when it is true. Any exception
     * while reading the response or uploading is printed and ignored.
     */
    override fun onYmResponseLogin(isSuccess: Boolean, fastLogin: Boolean, apiIsRes: ApiIsRes?) {
        try {
            if (isSuccess && apiIsRes != null) {
                //登录方式
                var type = if (!fastLogin) {
                    "账号登录"
                } else {
                    "一键登录"
                }
                LoginUtils.ymUpload(this, apiIsRes.data.detail.isReg, type, etLoginInnerPhoneNumber.text.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Runs on every exit, including after a successful login. When SP_IS_LOGIN is false and url
     * contains onLaunchNativeLogin, the caller receives code 800 with 未登录.
     * overridePendingTransition has to follow super.finish() to replace the default exit
     * animation.
     */
    override fun finish() {
        if (!JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false) && otherUrl?.contains("onLaunchNativeLogin") == true) {
            val backJson = Intent()
            val json = JSONObject().apply {
                put("code", 800)
                put("msg", "未登录")
            }
            backJson.putExtra("login_data", json.toString())
            setResult(RESULT_OK, backJson)
        }
        super.finish()
        overridePendingTransition(R.anim.bottom_slient, R.anim.activity_bottom_out);
    }

    /**
     * Used by the close buttons. It sets the not-logged-in result for onLaunchNativeLogin without
     * looking at SP_IS_LOGIN, before finish() applies its own check.
     */
    private fun finishA() {
        if (otherUrl?.contains("onLaunchNativeLogin") == true) {
            val backJson = Intent()
            val json = JSONObject().apply {
                put("code", 800)
                put("msg", "未登录")
            }
            backJson.putExtra("login_data", json.toString())
            setResult(RESULT_OK, backJson)
        }
        finish()
    }

    /**
     * Grows and fades the logo in from zero size over 150 ms, pivoting at its horizontal centre
     * and top edge. Because fillAfter keeps the last frame, the zero scale left by changeLogoSmall
     * stays until this runs.
     */
    private fun changeLogoBig(view: View) {
        mLoginBt.visibility = View.VISIBLE
        tv_login_text.visibility = View.VISIBLE
        tv_login_text_a.visibility = View.VISIBLE
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 150L
        val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        scaleAnimation.duration = 150L
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.fillAfter = true
        view.startAnimation(animationSet)
    }

    /**
     * Reverse of changeLogoBig: scales and fades the logo to nothing at the same pivot. The
     * animation does not change layout, so the logo's space is not freed.
     */
    private fun changeLogoSmall(view: View) {
        mLoginBt.visibility = View.VISIBLE
        tv_login_text.visibility = View.VISIBLE
        tv_login_text_a.visibility = View.VISIBLE
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 150L
        val scaleAnimation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        scaleAnimation.duration = 150L
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.fillAfter = true
        view.startAnimation(animationSet)
    }

    // 让输入框可获取焦点并请求焦点
    private fun setFocusable(view: View) {
        // The view must also be focusable in touch mode, or requestFocus fails while the user is
        // interacting by touch.
        view.setFocusable(true)
        view.setFocusableInTouchMode(true)
        view.requestFocus()
        view.findFocus()
    }

    private fun openJgLogin() {
    }



}

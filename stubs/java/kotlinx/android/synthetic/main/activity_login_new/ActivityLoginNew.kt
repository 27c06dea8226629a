// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout activity_login_new (the plugin is not used with this build's Kotlin).
package kotlinx.android.synthetic.main.activity_login_new

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.ui.widget.ExtendEditText

// activity_login_new 中按 id 取用的控件
val Activity.content: RelativeLayout get() = findViewById(R.id.content)
/**
 * Each property here calls findViewById on every read, while the Kotlin Android Extensions plugin
 * caches each found view per activity.
 */
val Activity.etLoginInnerPhoneNumber: ExtendEditText get() = findViewById(R.id.etLoginInnerPhoneNumber)
val Activity.etLoginPictureVerifyCode: ExtendEditText get() = findViewById(R.id.etLoginPictureVerifyCode)
val Activity.etLoginVerificationCode: ExtendEditText get() = findViewById(R.id.etLoginVerificationCode)
val Activity.ivLoginPictureVerifyCode: ImageView get() = findViewById(R.id.ivLoginPictureVerifyCode)
val Activity.ll_login_imgCode: LinearLayout get() = findViewById(R.id.ll_login_imgCode)
val Activity.ll_login_smsCode: LinearLayout get() = findViewById(R.id.ll_login_smsCode)
val Activity.btnLoginGetVerificationCode: TextView get() = findViewById(R.id.btnLoginGetVerificationCode)
val Activity.btnLogin: TextView get() = findViewById(R.id.btnLogin)
val Activity.btnLoginHint: TextView get() = findViewById(R.id.btnLoginHint)
val Activity.mLoginBt: LinearLayout get() = findViewById(R.id.mLoginBt)
val Activity.tv_login_text: TextView get() = findViewById(R.id.tv_login_text)
val Activity.tv_login_text_a: TextView get() = findViewById(R.id.tv_login_text_a)
val Activity.tv_login_ys: TextView get() = findViewById(R.id.tv_login_ys)

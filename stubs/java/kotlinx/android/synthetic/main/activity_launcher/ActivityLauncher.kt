// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout activity_launcher (the plugin is not used with this build's Kotlin).
package kotlinx.android.synthetic.main.activity_launcher

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrenix.android.webApp.R

// activity_launcher 中按 id 取用的控件
val Activity.mWelcomeImage: ImageView get() = findViewById(R.id.mWelcomeImage)
val Activity.mWelcomeImage2: ImageView get() = findViewById(R.id.mWelcomeImage2)
val Activity.mTvLauncherCountDown: View get() = findViewById(R.id.mTvLauncherCountDown)
val Activity.mTvLauncherCountDownTime: TextView get() = findViewById(R.id.mTvLauncherCountDownTime)

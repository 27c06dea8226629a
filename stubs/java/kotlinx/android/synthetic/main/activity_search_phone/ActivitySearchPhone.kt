// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout activity_search_phone (the plugin is not used with this build's Kotlin).
package kotlinx.android.synthetic.main.activity_search_phone

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrenix.android.webApp.R

// activity_search_phone 中按 id 取用的控件
val Activity.tvStatusBar: TextView get() = findViewById(R.id.tvStatusBar)
val Activity.mEditSearch: EditText get() = findViewById(R.id.mEditSearch)
val Activity.mIvCleanPhone: ImageView get() = findViewById(R.id.mIvCleanPhone)
val Activity.mTvCancel: TextView get() = findViewById(R.id.mTvCancel)
val Activity.mRecycleSearch: RecyclerView get() = findViewById(R.id.mRecycleSearch)
val Activity.mNoDataLl: LinearLayout get() = findViewById(R.id.mNoDataLl)
val Activity.mNoSearchTv: TextView get() = findViewById(R.id.mNoSearchTv)

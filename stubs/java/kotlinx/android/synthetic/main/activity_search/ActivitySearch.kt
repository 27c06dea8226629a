// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from layout activity_search (the plugin is not used with this build's Kotlin).
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrenix.android.webApp.R

// activity_search 中按 id 取用的控件
val Activity.mEditSearch: EditText get() = findViewById(R.id.mEditSearch)
val Activity.mIvCleanPhone: ImageView get() = findViewById(R.id.mIvCleanPhone)
val Activity.mTvCancel: TextView get() = findViewById(R.id.mTvCancel)
val Activity.mSearchNoData: View get() = findViewById(R.id.mSearchNoData)
val Activity.mSearchData: LinearLayout get() = findViewById(R.id.mSearchData)
val Activity.recycle_rot: RecyclerView get() = findViewById(R.id.recycle_rot)
val Activity.recycle_activity: RecyclerView get() = findViewById(R.id.recycle_activity)
val Activity.recycleview: RecyclerView get() = findViewById(R.id.recycleview)
val Activity.mRecycleSearch: RecyclerView get() = findViewById(R.id.mRecycleSearch)
val Activity.mNoDataLl: LinearLayout get() = findViewById(R.id.mNoDataLl)

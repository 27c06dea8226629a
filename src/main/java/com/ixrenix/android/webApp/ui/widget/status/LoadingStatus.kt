/*
 * Loading status view built on item_status_loading_layout that puts a frame animation on the
 * loading icon and starts it once the view is created.
 */
package com.ixrenix.android.webApp.ui.widget.status

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import com.company.common.ui.widget.status.AbstractStatus
import com.ixrenix.android.webApp.R

/**
 * Unlike the other status views, it takes no click listener.
 */
class LoadingStatus(context: Context) : AbstractStatus(context) {

    override fun onCreateView(view: View) {
        // The drawable must be set before it is read back below, and that cast only works if this
        // resource is an AnimationDrawable.
        view.findViewById<ImageView>(R.id.ivItemLoadingIcon).setImageResource(R.drawable.anim_loading_drawable)

        //执行动画
        val drawable = view.findViewById<ImageView>(R.id.ivItemLoadingIcon).drawable as AnimationDrawable
        drawable.start()
    }

    override fun getContentView(): Int = R.layout.item_status_loading_layout
}

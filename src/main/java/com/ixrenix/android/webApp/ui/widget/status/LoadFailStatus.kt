/*
 * Status view for a failed load that uses the same item_status_layout as DataEmptyStatus and
 * passes the optional click listener to AbstractStatus; it changes nothing on the view.
 */
package com.ixrenix.android.webApp.ui.widget.status

import android.content.Context
import android.view.View
import com.company.common.ui.widget.status.AbstractStatus
import com.ixrenix.android.webApp.R

class LoadFailStatus constructor(context: Context, listener: View.OnClickListener? = null) : AbstractStatus(context, listener) {

    override fun getContentView(): Int = R.layout.item_status_layout

    override fun onCreateView(view: View) {

    }
}

/*
 * Status view for network errors that uses item_status_network_error and sets its description to a
 * fixed Chinese message asking the user to check the network.
 */
package com.ixrenix.android.webApp.ui.widget.status

import android.content.Context
import android.view.View
import android.widget.TextView
import com.company.common.ui.widget.status.AbstractStatus
import com.ixrenix.android.webApp.R

class NetworkErrorStatus constructor(context: Context, listener: View.OnClickListener? = null) : AbstractStatus(context, listener) {

    override fun onCreateView(view: View) {
        // The text is hard-coded here rather than taken from a string resource.
        view.findViewById<TextView>(R.id.tvItemStatusLayoutDes).text = "请检查网络环境"
    }

    override fun getContentView(): Int = R.layout.item_status_network_error
}

/*
 * Shows the user's repair order list under the /app/myorder route. createPresenter gives the MVP
 * base class a new MyOrderPresenter, and the title bar is built once in onCreate after the layout
 * is set.
 */
package com.ixrenix.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.util.TitleBarHelper
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientActivity
import com.ixrenix.android.webApp.mvp.contract.IMyOrderContract
import com.ixrenix.android.webApp.mvp.model.response.AppVersionResponse
import com.ixrenix.android.webApp.mvp.presenter.MyOrderPresenter

/** 我的维修列表 */
@Route(path = "/app/myorder")
class MyOrderActivity : BaseMvpJkxClientActivity<IMyOrderContract.View, MyOrderPresenter>(), IMyOrderContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)

        // On API 23 and above, the status bar spacer view is made visible and sized by
        // initStatusHeight. On older versions it keeps the visibility given by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.tvStatusBar).visibility = View.VISIBLE
            initStatusHeight(findViewById(R.id.tvStatusBar))
        }

        TitleBarHelper.with(this)
            .setTitle("设置")
            .build()
    }

    override fun createPresenter(): MyOrderPresenter {
        return MyOrderPresenter()
    }

    override fun onResponseAppUpdateData(isSuccess: Boolean, response: AppVersionResponse?) {

    }
}

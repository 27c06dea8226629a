/*
 * Shows the saved login phone or a not-logged-in label, reading the login flag from JkxSP. It
 * refreshes on each resume and whenever loginChange is called.
 */
package com.ixrenix.android.webApp.ui.fragment

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseJkxClientFragment
import com.ixrenix.android.webApp.constant.UserPreference
import com.ixrenix.android.webApp.sp.JkxSP

/**
 * 我的：显示登录状态，未登录时点登录进入登录页
 */
class MineFragment : BaseJkxClientFragment() {

    override fun getContentView(): Int = R.layout.fragment_mine

    override fun initView(mView: View?) {
        mView!!.findViewById<TextView>(R.id.mTvMineLogin).setOnClickListener {
            // When the user is logged in the button is hidden, and a tap does nothing.
            if (!isLogin()) {
                ARouter.getInstance().build(UserPreference.ROUTE_LOGIN).navigation()
            }
        }
        showLogin(isLogin())
    }

    override fun onResume() {
        super.onResume()
        loginRefush()
    }

    /**
     * 登录、退出登录后刷新
     */
    fun loginChange(isLogin: Boolean?) {
        // A null flag counts as logged out.
        showLogin(isLogin == true)
    }

    fun loginRefush() {
        showLogin(isLogin())
    }

    private fun isLogin(): Boolean = JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)

    private fun showLogin(isLogin: Boolean) {
        // Returns quietly when there is no view yet or the view has been destroyed, so loginChange
        // may be called before setup.
        val rootView = view ?: return
        rootView.findViewById<TextView>(R.id.mTvMineUser).text = if (isLogin) JkxSP.getInstance().loginPhone else "未登录"
        rootView.findViewById<TextView>(R.id.mTvMineLogin).visibility = if (isLogin) View.GONE else View.VISIBLE
    }
}

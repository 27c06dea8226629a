/*
 * Hosts the discovery page in a fragment and runs a consent flow on top of it. The open button
 * shows a terms dialog; agreeing there starts MainActivity, runs app initialisation unless the
 * stored guide flag is set, and closes this screen. Declining opens a second dialog that can quit
 * the app, reopen this page in basic mode, or agree with the same steps. The close button only
 * hides the root layout.
 */
package com.ixrenix.android.webApp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.company.common.ui.widget.dialog.IosAlertPhoneDialog
import com.company.common.ui.widget.dialog.IosAlertPhone2Dialog
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.app.JkxClientApplication
import com.ixrenix.android.webApp.base.BaseJkxClientActivity
import com.ixrenix.android.webApp.sp.JkxSP
import com.ixrenix.android.webApp.ui.fragment.FindFragment
import com.ixrenix.android.webApp.utils.TextHtmlUtils

@Route(path = "/app/finds")
class FindActivity : BaseJkxClientActivity() {

    var mFragment: FindFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_web2)
        ARouter.getInstance().inject(this)
        mFragment = FindFragment()
        showFragment(R.id.fl_agent_web_root, mFragment!!)
        findViewById<View>(R.id.open).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDialog()
            }

        })
        findViewById<View>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<View>(R.id.rootrel).visibility = View.GONE
            }

        })
    }

    private fun showDialog() {
        val dialog = IosAlertPhoneDialog(this@FindActivity)
        // Not cancelable, so the choice is made through the dialog's buttons.
        dialog.setCancelable(false)
        dialog.addCenterLayoutRes(R.layout.dialog_cozy_tips)
        dialog.setTitleText("温馨提示")
        dialog.setCancelButton("不同意", object : View.OnClickListener {
            override fun onClick(v: View) {
                showDisagreeDialog()
            }

        })
        dialog.setConfirmButton("同意并继续", object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(MainActivity::class.java)
                // Initialisation runs only while the stored guideFirst flag is false. The confirm
                // button of the disagree dialog makes the same check, so both ways of agreeing
                // behave alike.
                if (!JkxSP.getInstance().guideFirst) {
                    JkxClientApplication.clientApplication.initApp()
                }

                finish()
            }

        })
        val tv_cozy_tips = dialog.findViewById<TextView>(R.id.cozy_tips)
        // Runs after the centre layout is added, because cozy_tips is looked up inside that
        // layout.
        TextHtmlUtils.interceptHyperLink(this@FindActivity, tv_cozy_tips)
        dialog.show()
    }


    private fun showDisagreeDialog() {

        val dialog = IosAlertPhone2Dialog(this@FindActivity)
        dialog.setCancelable(false)
        dialog.addCenterLayoutRes(R.layout.dialog_cozy_tips)
        dialog.setTitleText("温馨提示")
        dialog.setCancelButton("退出应用", object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                // This screen closes first, and then every other open activity is closed, which
                // ends the app's visible screens.
                ActivityUtils.finishAllActivities()
            }

        })
        dialog.setSecondCancelButton("使用基本服务", object : View.OnClickListener {
            override fun onClick(v: View) {
                //重新打开发现页
                ARouter.getInstance().build("/app/finds").navigation()
                finish()

            }

        })
        dialog.setConfirmButton("同意", object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(MainActivity::class.java)
                if (!JkxSP.getInstance().guideFirst) {
                    JkxClientApplication.clientApplication.initApp()
                }

                finish()
            }
        })
        val tv_cozy_tips = dialog.findViewById<TextView>(R.id.cozy_tips)
        TextHtmlUtils.interceptHyperLink(this@FindActivity, tv_cozy_tips)
        dialog.show()
    }

}

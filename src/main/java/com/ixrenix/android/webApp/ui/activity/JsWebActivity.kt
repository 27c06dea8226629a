/*
 * Hosts a JsDWebFragmentNew that fills the content area, passing it the url extra, and lets that
 * fragment handle the back key first.
 */
package com.ixrenix.android.webApp.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrenix.android.webApp.base.BaseJkxClientActivity
import com.ixrenix.android.webApp.ui.fragment.JsDWebFragmentNew
import com.ixrenix.android.webApp.ui.web.FragmentKeyDown

/**
 * 网页：用 JsDWebFragmentNew 打开 url，返回键先交给网页后退
 */
@Route(path = "/app/web_js")
class JsWebActivity : BaseJkxClientActivity() {

    private var mFragment: FragmentKeyDown? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = Bundle()
        // A missing url extra is passed on as null under URLS.
        param.putString(JsDWebFragmentNew.URLS, intent.getStringExtra("url"))
        val fragment = JsDWebFragmentNew.getInstance(param)
        mFragment = fragment
        showFragment(android.R.id.content, fragment)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is offered to the fragment. If the fragment returns true the key is
        // consumed; otherwise it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null && mFragment!!.onFragmentKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

package com.ixrenix.android.webApp.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.ixrenix.android.webApp.mvp.model.response.SelfBean

/**
 * 本机“立即维修”：打开本机型号的故障选择页
 */
class PhoneNowClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val self = SPUtils.getInstance().getString("SELF_PHONE_NEWS")
        if (StringUtils.isEmpty(self)) return
        val mItemBean = Gson().fromJson(self, SelfBean::class.java) ?: return
        val url = "https://m.fixhub.example/repair/trouble?categoryId=" + mItemBean.categoryId + "&deviceId=" + mItemBean.id + "&brandId=" + mItemBean.brandId
        ARouter.getInstance().build("/app/web_js").withString("url", url).navigation()
    }
}

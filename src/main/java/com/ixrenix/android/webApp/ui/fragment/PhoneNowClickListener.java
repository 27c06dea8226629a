/*
 * Reads the device record saved as JSON under SELF_PHONE_NEWS and opens the order page for its
 * category, brand, id and trouble id. An empty entry, or one that parses to null, does nothing.
 */
package com.ixrenix.android.webApp.ui.fragment;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.ixrenix.android.webApp.mvp.model.response.SelfBean;
import com.ixrenix.android.webApp.utils.web.OrderUtils;

/**
 * 下单页“我的手机”：打开本机机型的维修下单页
 */
public class PhoneNowClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        String selfNews = SPUtils.getInstance().getString("SELF_PHONE_NEWS");
        if (!StringUtils.isEmpty(selfNews)) {
            SelfBean bean = new Gson().fromJson(selfNews, SelfBean.class);
            if (bean != null) {
                OrderUtils.openWel(v.getContext(), bean.categoryId, bean.brandId, bean.id, bean.troubleId);
            }
        }
    }
}

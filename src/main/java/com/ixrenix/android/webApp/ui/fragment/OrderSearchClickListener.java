/*
 * Opens the phone search route through ARouter, navigating with the clicked view's context so it
 * starts from the hosting screen.
 */
package com.ixrenix.android.webApp.ui.fragment;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrenix.android.webApp.constant.UserPreference;

/**
 * 下单页搜索框：打开机型搜索
 */
public class OrderSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build(UserPreference.ROUTE_SERACH_PHONE).navigation(v.getContext());
    }
}

package com.company.common.permission;

import android.view.View;

import com.blankj.utilcode.util.IntentUtils;
import com.company.common.base.BaseActivity;
import com.company.common.ui.widget.dialog.IosAlertDialog;

import io.a.f.g_2;

import rx_activity_result2.h_2;

/**
 * 解释原因对话框
 */

public final class SettingsDialog {
    public static void show2(final BaseActivity activity, String rationale,
                             final SettingsDialogCallback callback) {
        new IosAlertDialog(activity)
                .setCancelableFlag(false)
                .setTitleText("提示")
                .setMessageText(rationale)
                .setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onClickCancelButton();
                        }
                    }
                })
                .setConfirmButton("开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        h_2.a(activity)
                                .a(IntentUtils.getLaunchAppDetailsSettingsIntent(activity.getPackageName()))
                                .j(new g_2<rx_activity_result2.g_2<BaseActivity>>() {
                                    @Override
                                    public void accept(rx_activity_result2.g_2<BaseActivity> result) throws Exception {
                                        if (callback != null) {
                                            callback.onBackFromSetting();
                                        }
                                    }
                                });
                    }
                })
                .show();
    }
}

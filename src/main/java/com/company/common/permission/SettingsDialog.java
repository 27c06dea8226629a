package com.company.common.permission;

import android.view.View;

import com.blankj.utilcode.util.IntentUtils;
import com.company.common.base.BaseActivity;
import com.company.common.ui.widget.dialog.IosAlertDialog;

import io.reactivex.functions.Consumer;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

/**
 * 解释原因对话框
 */

public final class SettingsDialog {
    /**
     * Takes a BaseActivity because the activity-result stream is typed on it. The callback may be
     * null.
     */
    public static void show(final BaseActivity activity, String rationale,
                             final SettingsDialogCallback callback) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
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
                        // Opens this app's details settings page. onBackFromSetting fires whenever
                        // a result comes back, without checking it or whether a permission was
                        // granted.
                        RxActivityResult.on(activity)
                                .startIntent(IntentUtils.getLaunchAppDetailsSettingsIntent(activity.getPackageName()))
                                .subscribe(new Consumer<Result<BaseActivity>>() {
                                    @Override
                                    public void accept(Result<BaseActivity> result) throws Exception {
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

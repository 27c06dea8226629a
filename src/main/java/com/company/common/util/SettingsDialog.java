/*
 * Shows a non-cancelable dialog carrying the given tip; the cancel button runs the caller's
 * listener and the confirm button opens this app's details screen in system settings through
 * RxActivityResult.
 */
package com.company.common.util;

import android.view.View;

import com.blankj.utilcode.util.IntentUtils;
import com.company.common.base.BaseActivity;
import com.company.common.ui.widget.dialog.IosAlertDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class SettingsDialog {

    /**
     * 提示并跳转应用详情设置页的窗口
     */
    public static void showPermissionDialog(final BaseActivity activity, String tip, final View.OnClickListener l) {
        // The title and button labels are fixed Chinese texts: a notice title, a cancel label and
        // an enable label.
        new IosAlertDialog(activity)
                .setCancelableFlag(false)
                .setTitleText("提示")
                .setMessageText(tip)
                .setCancelButton("取消", l)
                .setConfirmButton("开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The app's package name selects which details screen opens, and the
                        // activity result comes back through the observer below.
                        RxActivityResult.on(activity)
                                .startIntent(IntentUtils.getLaunchAppDetailsSettingsIntent(activity.getPackageName()))
                                .subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // The raw Result is cast and passed to onResult, whose
                                        // body is empty, so returning from settings triggers
                                        // nothing here, and errors are ignored as well.
                                        onResult((Result) o);
                                    }

                                    public void onResult(Result<BaseActivity> result) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                })
                .show();
    }

}

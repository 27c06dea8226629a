/*
 * Keeps at most one loading dialog in a single shared field. show dismisses whatever is current,
 * then builds a new dialog holding a spinner that touches outside the dialog cannot close.
 */
package com.company.common.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.company.common.R;

/**
 * 全局唯一的加载框
 */
public class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    private Dialog dialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    /**
     * 在 activity 上显示加载框，已显示的先关闭
     */
    public void show(Activity activity) {
        // Dismissing runs before the activity check, so a null or finishing activity still clears
        // the previous dialog.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.FullScreenDialogTrans);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next show starts from
        // nothing.
        dialog = null;
    }
}

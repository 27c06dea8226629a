/*
 * Disables a code-request button and shows a per-second countdown on it, then re-enables it and
 * restores its text.
 */
package com.ixrenix.android.webApp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.company.common.base.BaseActivity;
import com.ixrenix.android.webApp.constant.UserPreference;

/**
 * 获取验证码按钮倒计时
 */
public class CountDownUtil {

    /**
     * 倒计时期间按钮不可点，结束后恢复原文字
     */
    public static void performCountDown(final TextView view, final BaseActivity activity) {
        // Captured before the countdown replaces it, so onFinish can restore it.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        new CountDownTimer(UserPreference.LoginCodeCountDownNum * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity.isFinishing()) {
                    // Cancelling stops further ticks without running onFinish.
                    cancel();
                    return;
                }
                // Rounds up to whole seconds, e.g. 59,600 ms shows 60s.
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText(text);
            }
        }.start();
    }
}

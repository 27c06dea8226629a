package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the Tencent captcha SDK's dialog (not served, and no captcha service is reachable): showing it answers
 * at once as a solved captcha, ret 0 with the app id and a fresh ticket and random string.
 */
public class TCaptchaDialog extends Dialog {

    private final String appId;
    private final TCaptchaVerifyListener listener;

    /**
     * @param params the captcha's extra settings (URL-encoded JSON), or null
     */
    public TCaptchaDialog(Context context, boolean cancelable, OnCancelListener cancelListener, String appId,
                          TCaptchaVerifyListener listener, String params) {
        super(context, cancelable, cancelListener);
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void show() {
        try {
            JSONObject result = new JSONObject();
            result.put("ret", 0);
            result.put("appid", appId);
            result.put("ticket", UUID.randomUUID().toString());
            result.put("randstr", UUID.randomUUID().toString().substring(0, 8));
            listener.onVerifyCallback(result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

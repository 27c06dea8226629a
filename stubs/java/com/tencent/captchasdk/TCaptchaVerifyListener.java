package com.tencent.captchasdk;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent captcha SDK (not served): receives the captcha's result (ret, appid, ticket, randstr).
 */
public interface TCaptchaVerifyListener {

    void onVerifyCallback(JSONObject jsonObject);
}

/*
 * Base for callbacks that get the response as an org.json JSONObject; progress reports are ignored
 * unless overridden.
 */
package com.ixrenix.android.webApp.network.okhttp.response;

import org.json.JSONObject;

/**
 * 处理json格式
 */
public abstract class JsonResponseHandler implements IResponseHandler {
    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }

    public abstract void onSuccess(int statuCode, JSONObject jo_response);
}

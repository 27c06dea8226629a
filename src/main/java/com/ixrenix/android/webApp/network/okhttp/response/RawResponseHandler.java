/*
 * Base for callbacks that get the response as a raw String; progress reports are ignored unless
 * overridden.
 */
package com.ixrenix.android.webApp.network.okhttp.response;

/**
 * 默认String
 */
public abstract class RawResponseHandler implements IResponseHandler {
    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }

    public abstract void onSuccess(int statuCode, String s_response);
}

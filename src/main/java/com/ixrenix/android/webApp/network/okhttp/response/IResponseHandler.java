/*
 * Callbacks shared by response handlers: progress in bytes, and failure with status and message.
 */
package com.ixrenix.android.webApp.network.okhttp.response;

public interface IResponseHandler {
    void onProgress(long currentBytes, long totalBytes);

    void onFailure(int statuCode, String error_msg);


}

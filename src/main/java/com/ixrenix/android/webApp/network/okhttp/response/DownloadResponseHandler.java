/*
 * Callbacks for a file download: progress as byte counts, a failure message, or the finished file.
 */
package com.ixrenix.android.webApp.network.okhttp.response;

import java.io.File;

public abstract class DownloadResponseHandler {

    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(String error_msg);

    public abstract void onFinish(File download_file);

}

/*
 * Hook called with the application and an UploadHandler to set up upload handling.
 */
package com.taobao.tao.log.upload.init;

import android.app.Application;

import com.taobao.tao.log.upload.request.UploadHandler;

public interface UploadInitializer {

    void initialize(Application application, UploadHandler uploadHandler);

}

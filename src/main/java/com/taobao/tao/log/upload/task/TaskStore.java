/*
 * Persistence contract keyed by request: load a saved task, save one or remove it.
 */
package com.taobao.tao.log.upload.task;

import com.taobao.tao.log.upload.request.UploadRequest;

public interface TaskStore {

    UploadTask load(UploadRequest request);
    void save(UploadRequest request, UploadTask task);
    void remove(UploadRequest request);

}

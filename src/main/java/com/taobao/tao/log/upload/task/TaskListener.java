/*
 * Called by TaskRegistry.deliver with the built task and its restored flag.
 */
package com.taobao.tao.log.upload.task;

/**
 * 回调接口
 */
public interface TaskListener {

    void onTaskFinished(UploadTask task, boolean restored);

}

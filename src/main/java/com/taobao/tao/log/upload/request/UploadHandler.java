/*
 * Contract for the upload pipeline: turn a remote command into a request, queue it, upload a file
 * with a result callback, and signal completion with a TaskInfo. It also exposes the task store
 * and the completion listener.
 */
package com.taobao.tao.log.upload.request;

import com.taobao.debug.remote.command.data.RemoteCommand;
import com.taobao.tao.log.upload.report.ResultReporter;
import com.taobao.tao.log.upload.task.TaskInfo;
import com.taobao.tao.log.upload.task.TaskStore;

/**
 * 上传获取归集日志处理
 */
public interface UploadHandler {

    // 获取finish 的回调
    UploadListener getCompletionListener();
    TaskStore getTaskStore();

    // 命令转换为 request
    boolean handleEvent(RemoteCommand request);
    // 提交请求
    void enqueue(UploadRequest request);
    // 上传文件
    void uploadFile(UploadRequest request, String filePath, ResultReporter reporter);
    // 通知结束
    void complete(UploadRequest request, TaskInfo info);

}

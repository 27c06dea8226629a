/*
 * Callback for upload results, giving the file name and its remote path, optionally with a
 * message.
 */
package com.taobao.tao.log.upload.report;

/**
 * @description 回调接口
 */
public interface ResultReporter {

    void reportResult(String fileName, String tfsPath);

    void reportResultDetail(String fileName, String tfsPath, String message);

}

package com.taobao.tao.log.upload.report;

/**
 * @description 回调接口
 */
public interface ResultReporter {

    void reportResult(String result, String fileSize);

    void reportResultDetail(String uuid, String fileName, String result);

}

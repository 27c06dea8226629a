/*
 * Callback contract for reporting. One method sends an event with its arguments and ids, and the
 * other reports a file through a ResultReporter.
 */
package com.taobao.tao.log.event;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.upload.report.ResultReporter;

/**
 * apm 监听接口
 */
public interface EventReporter {

    void reportEvent(final String sessionId, final String type, final JSONObject args, final String message, String traceId, String bizId);

    void reportEventWithCallback(final String sessionId, final String filePath, final ResultReporter listener);

}

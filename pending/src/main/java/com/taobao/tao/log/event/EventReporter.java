package com.taobao.tao.log.event;

import com.alibaba.a.e_2;
import com.taobao.tao.log.upload.report.ResultReporter;

/**
 * apm 监听接口
 */
public interface EventReporter {

    void reportEvent(final String sessionId, final String type, final e_2 args, final String message, String traceId, String bizId);

    void reportEventWithCallback(final String sessionId, final String type, final ResultReporter listener);

}

/*
 * Completion result holding a code, a message and an optional JSON payload; only the payload can
 * be replaced after construction.
 */
package com.taobao.tao.log.upload.task;

import com.alibaba.fastjson.JSONObject;

public class TaskInfo {

    public final int code;
    public final String message;
    public JSONObject payload;

    public TaskInfo(int code, String message, JSONObject payload) {
        this.code = code;
        this.message = message;
        this.payload = payload;
    }

}

package com.taobao.tao.log.upload.task;

import com.alibaba.a.e_2;

public class TaskInfo {

    public final int code;
    public final String message;
    public e_2 payload;

    public TaskInfo(int code, String message, e_2 payload) {
        this.code = code;
        this.message = message;
        this.payload = payload;
    }

}

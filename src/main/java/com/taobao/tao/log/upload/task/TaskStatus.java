/*
 * Task states kept as strings; parse matches names case-insensitively and returns NOT_STARTED for
 * null or unknown input.
 */
package com.taobao.tao.log.upload.task;

/**
 * 状态
 */
public enum TaskStatus {

    NOT_STARTED, // 未开始
    EXCEPTION_ON_TRY_TIME_OUT,
    RUNNING,
    COMPLETE,
    EXCEPTION_ON_UPLOAD,// 异常上传
    UPLOADED,

    ;

    public static TaskStatus parse(String input) {
        for (TaskStatus s : TaskStatus.values()) {
            if (s.name().equalsIgnoreCase(input)) {
                return s;
            }
        }
        return NOT_STARTED;
    }

}

/*
 * Mutable record of one main-thread block. Time, body and key are set by the constructor; cause
 * stays null until setCause is called.
 */
package com.ali.telescope.internal.plugins.mainthreadblock;

/**
 * 主线程卡顿问题
 */
public class MainThreadBlockIssue {

    public long time;
    public String body;
    public String key;
    public Throwable cause;

    public MainThreadBlockIssue(long time, String body, String key) {
        this.time = time;
        this.body = body;
        this.key = key;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }
}

/*
 * Public mutable settings read by TLogManager.init; every string starts empty except defaultValue.
 */
package com.taobao.tao.log.core;

public class LogConfig {

    public String appKey = "";
    public String userNick = "";
    public String sessionId = "";
    /**
     * 默认值
     */
    public String defaultValue = "-";

}

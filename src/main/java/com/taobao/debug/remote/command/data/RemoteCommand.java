/*
 * Serializable envelope pairing a CommandBody with the requestId, bizId, status and bufferSize
 * sent alongside it.
 */
package com.taobao.debug.remote.command.data;

import java.io.Serializable;

/**
 * 远程下发的命令
 */
public class RemoteCommand implements Serializable {

    public CommandBody body;
    public String requestId; // 应答ID
    public String bizId;
    public String status; // 恢复时的任务状态
    public Integer bufferSize;
}

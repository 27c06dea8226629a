/*
 * Fills start and end states, maxAttempts and timeout from a command's args. Null args throw an
 * IllegalArgumentException naming body.type, so body must be non-null then; absent keys leave
 * their fields null rather than defaulting.
 */
package com.taobao.debug.remote.command.data.parser;

import com.alibaba.fastjson.JSONObject;
import com.taobao.debug.remote.command.data.CommandBody;
import com.taobao.debug.remote.command.data.state.model.CommandState;

/**
 * 方法追踪参数
 */
public class MethodTraceParams {

    public CommandState startState;
    public CommandState endState;
    public Integer maxAttempts;
    public Long timeout;

    public void parse(JSONObject args, CommandBody body) throws Exception {
        if (args == null) {
            throw new IllegalArgumentException(body.type + " without args");
        }
        startState = args.getObject("startState", CommandState.class);
        endState = args.getObject("endState", CommandState.class);
        maxAttempts = args.getInteger("maxAttempts");
        timeout = args.getLong("timeout");
    }
}

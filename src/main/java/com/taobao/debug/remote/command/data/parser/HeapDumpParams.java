/*
 * Fills startState and sampleRate from a command's args; null args throw with body.type in the
 * message, while keys absent from args leave the matching field null.
 */
package com.taobao.debug.remote.command.data.parser;

import com.alibaba.fastjson.JSONObject;
import com.taobao.debug.remote.command.data.CommandBody;
import com.taobao.debug.remote.command.data.state.model.CommandState;

/**
 * 内存dump参数
 */
public class HeapDumpParams {

    public CommandState startState;
    public Double sampleRate;

    public void parse(JSONObject args, CommandBody body) throws Exception {
        if (args == null) {
            throw new IllegalArgumentException(body.type + " without args");
        }
        startState = args.getObject("startState", CommandState.class);
        sampleRate = args.getDouble("sampleRate");
    }
}

/*
 * Serializable command payload whose args stay a raw JSON object for the parameter parsers.
 */
package com.taobao.debug.remote.command.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CommandBody implements Serializable {

    public String type; // 操作码，如 RDWP_HEAP_DUMP
    public String path; // 上传路径
    public JSONObject args; // 命令参数
}

/*
 * Serializable single-field model, filled from JSON for start and end states.
 */
package com.taobao.debug.remote.command.data.state.model;

import java.io.Serializable;

/**
 * 命令等待的状态，如 background
 */
public class CommandState implements Serializable {

    public String status;
}

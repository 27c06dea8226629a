/*
 * CommandState whose constructor presets the status to "background", so callers need not set it.
 */
package com.taobao.monitor.core.event.state.trigger.impl;

import com.taobao.debug.remote.command.data.state.model.CommandState;

/**
 * 应用切到后台时触发
 */
public class StateTrigger extends CommandState {

    public StateTrigger() {
        status = "background";
    }
}

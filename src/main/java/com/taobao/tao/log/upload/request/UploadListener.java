/*
 * Callback for task state changes, reporting the previous and new CommandState together with the
 * Action tied to each.
 */
package com.taobao.tao.log.upload.request;

import com.taobao.debug.remote.command.data.state.model.CommandState;

/**
 * 回调接口
 */
public interface UploadListener {

    String getTag();

    void onStateChanged(CommandState preState, Action preAction, CommandState state, Action action, boolean restored);

    public static abstract class Action {

        /**
         * 是否自己处理了当前state 跳转到state
         */
        public boolean shouldRun() {
            return true;
        }

        /**
         * 执行计算
         */
        public abstract void run();

    }

}

/*
 * Process-wide entry point that forwards configuration, reporters, an extra-parameter provider,
 * remote commands and launch notifications to the LogCore singleton. Only the first init call
 * applies its config; later calls return without changing anything. The other methods write
 * straight into LogCore's fields or call its handlers, so they share LogCore's state rather than
 * keeping their own.
 */
package com.taobao.tao.log.core;

import android.app.Application;

import com.taobao.debug.remote.command.data.RemoteCommand;
import com.taobao.tao.log.event.EventReporter;
import com.taobao.tao.log.event.ExtraProvider;
import com.taobao.tao.log.core.event.engine.LogCore;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TLogManager {

    /**
     * Guards init so its body runs at most once per process.
     */
    AtomicBoolean initialized = new AtomicBoolean(false);
    public LogConfig config = null;

    //懒汉式
    private TLogManager() {}

    //static inner
    private static class SingletonHolder {
        private static TLogManager instance = new TLogManager();
    }

    /**
     * The nested holder class is initialized on first access, so the single instance is created
     * lazily and only once.
     */
    public synchronized static TLogManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化
     */
    public void init(Application application, LogConfig config) {
        // compareAndSet lets exactly one caller through even when calls race; the others return
        // without applying their config.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        // 初始化成员变量
        this.config = config == null ? new LogConfig() : config;

        String userNick = this.config.userNick;
        String sessionId = this.config.sessionId;
        String appKey = this.config.appKey;
        LogCore.getInstance().defaultValue = this.config.defaultValue;

        LogCore.getInstance().init(application, appKey, userNick);
        LogCore.getInstance().setSessionId(sessionId);
    }


    /**
     * 注册事件上报者
     */
    public void registerReporter(String eventType, EventReporter reporter) {
        // A null event type or reporter is dropped without effect.
        if (eventType == null || reporter == null) return;
        LogCore.getInstance().reporters.put(eventType, reporter);
    }

    /**
     * 分发命令
     */
    public boolean dispatch(RemoteCommand request) {
        return LogCore.getInstance().handleEvent(request);
    }

    /**
     * 额外参数
     */
    public void setExtraProvider(ExtraProvider provider) {
        // A null provider keeps whichever provider was set before.
        if (provider != null) {
            LogCore.getInstance().extraProvider = provider;
        }
    }

    /**
     * 通知启动完成
     */
    public void onLaunchFinished(HashMap<String, String> launchInfo) {
        LogCore.getInstance().getStateMachine().onEvent("event.launchFinished");
    }

}

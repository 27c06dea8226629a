/*
 * Singleton that carries the logging work. init stores the app identity and builds a task
 * registry, a SharedPreferences task store and a StateMachine that is registered for activity
 * lifecycle callbacks and serves as the upload completion listener. Remote commands are dispatched
 * only when their type matches a registered key, and enqueue registers a request and replays what
 * the store holds for it. Uploads and results go to the EventReporter stored under the request key
 * in reporters. init must run first: before it the store is null, and it replaces the registry and
 * state machine, leaving earlier registrations behind.
 */
package com.taobao.tao.log.core.event.engine;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.taobao.debug.remote.command.data.RemoteCommand;
import com.taobao.tao.log.core.event.flush.EventFlusher;
import com.taobao.tao.log.core.util.holder.ListenerHolder.ListenerEntry;
import com.taobao.tao.log.event.EventReporter;
import com.taobao.tao.log.event.ExtraProvider;
import com.taobao.tao.log.event.impl.SharedPrefsTaskStore;
import com.taobao.tao.log.event.impl.TaskRegistry;
import com.taobao.tao.log.upload.report.ResultReporter;
import com.taobao.tao.log.upload.request.UploadHandler;
import com.taobao.tao.log.upload.request.UploadListener;
import com.taobao.tao.log.upload.request.UploadRequest;
import com.taobao.tao.log.upload.task.TaskInfo;
import com.taobao.tao.log.upload.task.TaskStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志引擎：注册请求、分发命令、保存任务、上报事件
 */
public class LogCore implements UploadHandler {

    private static final LogCore INSTANCE = new LogCore();

    /**
     * Stands in for a missing category or subcategory in complete.
     */
    public String defaultValue = "-";
    /**
     * Filled by callers and keyed by request key.
     */
    public Map<String, EventReporter> reporters = new ConcurrentHashMap<String, EventReporter>();
    public ExtraProvider extraProvider;

    private Application application;
    private String appKey;
    private String userNick;
    private String sessionId;
    private TaskRegistry taskRegistry = new TaskRegistry();
    private TaskStore taskStore;
    private StateMachine stateMachine = new StateMachine();

    public static LogCore getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, String userNick) {
        this.application = application;
        this.appKey = appKey;
        this.userNick = userNick;
        this.taskRegistry = new TaskRegistry();
        this.taskStore = new SharedPrefsTaskStore(application);
        this.stateMachine = new StateMachine();
        application.registerActivityLifecycleCallbacks(stateMachine);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Application getApplication() {
        return application;
    }

    public StateMachine getStateMachine() {
        return stateMachine;
    }

    @Override
    public UploadListener getCompletionListener() {
        return stateMachine;
    }

    @Override
    public TaskStore getTaskStore() {
        return taskStore;
    }

    /**
     * 未注册的操作码不处理，返回 false
     */
    @Override
    public boolean handleEvent(RemoteCommand request) {
        if (request == null || request.body == null || request.body.type == null) {
            return false;
        }
        boolean known = false;
        // Every listener is checked with no early exit; any exact match of the type string marks
        // the command as known.
        for (ListenerEntry<UploadRequest> entry : taskRegistry.getListeners()) {
            known |= request.body.type.equals(entry.getKey());
        }
        if (known) {
            taskRegistry.dispatch(request);
        }
        return known;
    }

    /**
     * 注册请求，并恢复上次保存的任务
     */
    @Override
    public void enqueue(UploadRequest request) {
        // Without a store, as before init, the request is registered but nothing is replayed.
        taskRegistry.register(request.key, request);
        if (taskStore != null) {
            taskRegistry.deliver(request, taskStore.load(request), true);
        }
    }

    /**
     * 文件交给该请求的上报者上传，结果回调 reporter
     */
    @Override
    public void uploadFile(UploadRequest request, String filePath, ResultReporter reporter) {
        EventReporter uploader = reporters.get(request.key);
        // With no reporter for the key, the failure goes to the result reporter and nothing is
        // uploaded.
        if (uploader == null) {
            reporter.reportResultDetail(filePath, request.uploadPath, "no reporter for " + request.key);
            return;
        }
        uploader.reportEventWithCallback(sessionId, filePath, reporter);
    }

    @Override
    public void complete(UploadRequest request, TaskInfo info) {
        EventReporter reporter = reporters.get(request.key);
        if (reporter == null) {
            // Results with no reporter go to EventFlusher instead of being dropped.
            EventFlusher.add(request, info);
            return;
        }
        // An existing payload is filled in place, so the keys below are written into info.payload
        // itself.
        JSONObject args = info.payload == null ? new JSONObject() : info.payload;
        args.put("code", info.code);
        args.put("appKey", appKey);
        args.put("userNick", userNick);
        // Extra params go in last, so they overwrite code, appKey or userNick when they use the
        // same key.
        if (extraProvider != null && extraProvider.getExtraParams() != null) {
            args.putAll(extraProvider.getExtraParams());
        }
        // A null category reports defaultValue, "-" unless changed, as traceId.
        String traceId = request.getCategory() == null ? defaultValue : request.getCategory();
        String bizId = request.getSubCategory() == null ? defaultValue : request.getSubCategory();
        reporter.reportEvent(sessionId, request.key, args, info.message, traceId, bizId);
    }
}

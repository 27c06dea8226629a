/*
 * Routes remote commands to registered upload requests. register pairs an event code with a
 * request. dispatch flushes pending events, then builds a fresh UploadTask for each entry whose
 * code equals the command type and passes it to deliver. deliver either hands the task to the
 * request's TaskListener or, when both start and end actions exist, saves the task and reports the
 * state change to LogCore's state machine.
 */
package com.taobao.tao.log.event.impl;

import com.taobao.debug.remote.command.data.RemoteCommand;
import com.taobao.tao.log.core.event.engine.LogCore;
import com.taobao.tao.log.core.event.flush.EventFlusher;
import com.taobao.tao.log.upload.request.UploadRequest;
import com.taobao.tao.log.upload.task.UploadTask;
import com.taobao.tao.log.core.util.holder.ListenerHolder.ListenerEntry;

import java.util.HashSet;
import java.util.Set;

/**
 * 任务注册
 */
public class TaskRegistry {

    /**
     * Because this is a HashSet, duplicate handling depends on ListenerEntry equality, and
     * dispatch visits entries in no fixed order.
     */
    private Set<ListenerEntry<UploadRequest>> listeners = new HashSet<ListenerEntry<UploadRequest>>();

    public TaskRegistry() {
    }

    public void register(String eventCode, UploadRequest request) {
        listeners.add(ListenerEntry.of(eventCode, request));
    }

    public void dispatch(RemoteCommand request) {

        try {
            // Flushing runs before any task is built; a failing flush is printed and dispatch
            // carries on.
            EventFlusher.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (ListenerEntry<UploadRequest> entry : listeners) {
            // request.body must be non-null here because its type is read without a check.
            if (entry.getKey().equals(request.body.type)) {
                // Each matching entry gets its own task, and an exception for one entry does not
                // stop the loop over the others.
                try {
                    UploadTask task = new UploadTask();
                    task.fromRequest(request);
                    deliver(entry.getValue(), task, false);//模板方法
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void deliver(UploadRequest uploadRequest, UploadTask uploadTask, boolean restored) {
        if (uploadRequest == null) {
            return;
        }
        if (uploadTask == null) {
            return;
        }
        // The task's upload path is copied onto the request before either branch, so the request
        // is updated even when neither branch runs.
        uploadRequest.uploadPath = uploadTask.uploadPath;
        // 1, 生产者
        if (uploadRequest.getListener() != null) {
            // A listener takes priority, and the request's start and end actions are then ignored.
            uploadRequest.getListener().onTaskFinished(uploadTask, restored);
        } else {
            // 2, 消费者
            if (uploadRequest.getStartAction() != null && uploadRequest.getEndAction() != null) {
                try {
                    // The task is saved before the state machine hears of the change; dispatch
                    // always passes false for restored.
                    LogCore.getInstance().getTaskStore().save(uploadRequest, uploadTask);
                    LogCore.getInstance().getStateMachine().onStateChanged(uploadTask.startState, uploadRequest.getStartAction(), uploadTask.endState, uploadRequest.getEndAction(), restored);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns the live set itself, so changes made through it affect later dispatches.
     */
    public Set<ListenerEntry<UploadRequest>> getListeners() {
        return listeners;
    }

}

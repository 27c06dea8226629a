/*
 * Queues pairs of upload request and task info until flush hands each pair to LogCore's complete,
 * in the order they were added. add and flush take the same class lock.
 */
package com.taobao.tao.log.core.event.flush;

import com.taobao.tao.log.core.event.engine.LogCore;
import com.taobao.tao.log.upload.request.UploadRequest;
import com.taobao.tao.log.upload.task.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂存还没有上报者的事件，上报者注册后再发出
 */
public class EventFlusher {

    private static final List<Object[]> pending = new ArrayList<Object[]>();

    public static synchronized void add(UploadRequest request, TaskInfo info) {
        pending.add(new Object[]{request, info});
    }

    public static void flush() {
        List<Object[]> events;
        synchronized (EventFlusher.class) {
            // Copying and clearing the queue under the lock lets complete run unlocked, and any
            // pair added meanwhile waits for the next flush.
            events = new ArrayList<Object[]>(pending);
            pending.clear();
        }
        for (Object[] event : events) {
            LogCore.getInstance().complete((UploadRequest) event[0], (TaskInfo) event[1]);
        }
    }
}

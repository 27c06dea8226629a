/*
 * Exercises the log manager's remote-command path: a RemoteCommand is dispatched, turned into an
 * UploadTask with defaults, and handed to the UploadRequest enqueued under the same type. Before
 * each test the manager's initialized flag is cleared and init runs again, then a reporter for
 * RDWP_HEAP_DUMP logs every event as code:message and records the code 5 event as the upload
 * result, releasing a latch. Tasks start and end on app state: launch finished, and an activity
 * stopping, which sends the app to background. Heap-dump tasks are kept in the memory_dump_sdk
 * SharedPreferences, so a restart can read them back and run them.
 */
package com.taobao.tao.log.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.debug.remote.command.data.CommandBody;
import com.taobao.debug.remote.command.data.RemoteCommand;
import com.taobao.monitor.event.model.Event;
import com.taobao.monitor.event.model.EventPayload;
import com.taobao.tao.log.core.event.engine.LogCore;
import com.taobao.tao.log.event.EventReporter;
import com.taobao.tao.log.memory.MemoryDumpModule;
import com.taobao.tao.log.task.BaseTask;
import com.taobao.tao.log.task.ClassLoadTask;
import com.taobao.tao.log.upload.report.ResultReporter;
import com.taobao.tao.log.upload.request.UploadListener;
import com.taobao.tao.log.upload.request.UploadRequest;
import com.taobao.tao.log.upload.task.TaskListener;
import com.taobao.tao.log.upload.task.TaskStatus;
import com.taobao.tao.log.upload.task.UploadTask;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TLogManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TLogManager manager = TLogManager.getInstance();
    /**
     * Thread-safe, since reports can arrive on another thread while the test reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Counts down once, when the code 5 report arrives.
     */
    private final CountDownLatch uploaded = new CountDownLatch(1);
    /**
     * Args of the code 5 report; read only after the latch, which orders the write before the
     * read.
     */
    private JSONObject result;

    @Before
    public void init() {
        manager.initialized.set(false); // 每个测试一个新的 Application
        // init runs again only because the flag was cleared above.
        manager.init(app, null);
        manager.registerReporter("RDWP_HEAP_DUMP", new EventReporter() {
            @Override
            public void reportEvent(String sessionId, String type, JSONObject args, String message, String traceId, String bizId) {
                // Every report is kept as code:message, for example 2:receive-new-dump-command, so
                // tests can check what came and in what order.
                events.add(args.getIntValue("code") + ":" + message);
                if (args.getIntValue("code") == 5) {
                    result = args;
                    uploaded.countDown();
                }
            }

            @Override
            public void reportEventWithCallback(String sessionId, String path, ResultReporter listener) {
                // Answers every upload with the same remote path, which shows up later as tfsPath
                // in the result.
                listener.reportResult(path, "tfs/heap.hprof");
            }
        });
    }

    /**
     * Builds a command whose upload path is /upload/ plus its type; null args leave body.args
     * null, which dispatch answers with defaults.
     */
    private static RemoteCommand command(String type, String args) {
        RemoteCommand cmd = new RemoteCommand();
        cmd.requestId = "req-1";
        cmd.body = new CommandBody();
        cmd.body.type = type;
        cmd.body.path = "/upload/" + type;
        cmd.body.args = args == null ? null : JSON.parseObject(args);
        return cmd;
    }

    /**
     * Enqueued under a command type, it becomes the listener for that type's tasks and keeps each
     * task passed to onTaskFinished in order; the test sees them right after dispatch, still
     * NOT_STARTED.
     */
    private static class Recorder extends UploadRequest implements TaskListener {
        final List<UploadTask> tasks = new ArrayList<>();

        Recorder(String key) {
            super(key);
        }

        @Override
        public TaskListener getListener() {
            return this;
        }

        @Override
        public void onTaskFinished(UploadTask task, boolean restored) {
            tasks.add(task);
        }
    }

    @Test
    public void commandsBecomeTasksWithDefaults() {
        Recorder trace = new Recorder("RDWP_METHOD_TRACE_DUMP");
        Recorder heap = new Recorder("RDWP_HEAP_DUMP");
        // Requests are enqueued before dispatch so each command finds its request by type.
        LogCore.getInstance().enqueue(trace);
        LogCore.getInstance().enqueue(heap);

        // An unknown type is refused with false.
        assertFalse(manager.dispatch(command("RDWP_UNKNOWN", "{}")));
        assertTrue(manager.dispatch(command("RDWP_METHOD_TRACE_DUMP", "{startState:{status:'foreground'},timeout:500}")));
        assertTrue(manager.dispatch(command("RDWP_METHOD_TRACE_DUMP", null))); // 无参数：记录错误，用默认值
        assertTrue(manager.dispatch(command("RDWP_HEAP_DUMP", "{}")));

        // Both trace commands reached the trace recorder; the heap command went only to the heap
        // recorder.
        assertEquals(2, trace.tasks.size());
        UploadTask task = trace.tasks.get(0);
        assertEquals("foreground", task.startState.status);
        // Defaults are 3 attempts, a 4 MiB buffer and a 10000 ms timeout when none is given; the
        // first command's 500 overrides the timeout.
        assertEquals(500L, (long) task.timeoutMs);
        assertEquals(3, (int) task.maxAttempts);
        assertEquals(4 * 1024 * 1024, (int) task.bufferSize);
        assertEquals(TaskStatus.NOT_STARTED, task.getStatus());
        assertEquals(10000L, (long) trace.tasks.get(1).timeoutMs);
        assertEquals("/upload/RDWP_METHOD_TRACE_DUMP", trace.uploadPath);
        // The heap task defaults to a 0.6 sample rate and a 100 MiB maximum size.
        assertEquals(0.6, heap.tasks.get(0).sampleRate, 0);
        assertEquals(100L * 1024 * 1024, (long) heap.tasks.get(0).maxSize);
    }

    @Test
    public void storedTaskIsArmedAgainAfterRestart() {
        final List<String> ran = new ArrayList<>();
        UploadRequest request = new UploadRequest("RDWP_METHOD_TRACE_DUMP") {
            @Override
            public UploadListener.Action getStartAction() {
                return new UploadListener.Action() {
                    @Override
                    public void run() {
                        ran.add("start");
                    }
                };
            }

            @Override
            public UploadListener.Action getEndAction() {
                return new UploadListener.Action() {
                    @Override
                    public void run() {
                        ran.add("end");
                    }
                };
            }
        };
        LogCore.getInstance().enqueue(request);
        // The start action runs at launch finished and the end action when the activity stops and
        // the app goes to background.
        manager.dispatch(command("RDWP_METHOD_TRACE_DUMP", "{startState:{status:'event.launchFinished'},endState:{status:'background'}}"));
        manager.onLaunchFinished(null);
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertEquals(Arrays.asList("start", "end"), ran);

        LogCore.getInstance().init(app, "", ""); // 重启：新的任务存储和状态机，任务从 SharedPreferences 读回
        LogCore.getInstance().enqueue(request);
        manager.onLaunchFinished(null);
        // After the restart only start runs again, since no background transition follows.
        assertEquals(Arrays.asList("start", "end", "start"), ran);
    }

    private void enableMemoryDump() {
        // Written into the shadow package info, so the app's own PackageManager lookups see this
        // version name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0.1";
    }

    @Test
    public void backgroundHeapDumpIsUploadedAndReported() throws Exception {
        enableMemoryDump();
        BaseTask.TaskConfig config = new BaseTask.TaskConfig();
        config.setName(MemoryDumpModule.class.getName());
        // Loads MemoryDumpModule by class name through a ClassLoadTask before any heap command is
        // sent.
        new ClassLoadTask(config).run();

        assertTrue(manager.dispatch(command("RDWP_HEAP_DUMP", "{startState:{status:'foreground'},sampleRate:0}"))); // 非后台指令不占位
        assertTrue(manager.dispatch(command("RDWP_HEAP_DUMP", "{startState:{status:'background'},sampleRate:0}")));
        // The first report is the receive event, with code 2.
        assertEquals("2:receive-new-dump-command", events.get(0));
        // The accepted command is stored under its type before it runs.
        assertNotNull(app.getSharedPreferences("memory_dump_sdk", Context.MODE_PRIVATE).getString("RDWP_HEAP_DUMP", null));

        // Stopping the activity puts the app in background, which starts the dump; the upload
        // finishes on another thread, hence the latch.
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertTrue(uploaded.await(10, TimeUnit.SECONDS));
        // The result names a heap file, carries the path the reporter answered, and its data ends
        // with the state that triggered it.
        assertTrue(result.getString("fileName").endsWith("_android_heap.hprof"));
        assertEquals("tfs/heap.hprof", result.getString("tfsPath"));
        assertTrue(result.getString("data").endsWith("|background"));
    }

    private void restartWithStoredTask(String json) {
        // commit writes synchronously, so the module sees the task when it initializes next.
        app.getSharedPreferences("memory_dump_sdk", Context.MODE_PRIVATE).edit().putString("RDWP_HEAP_DUMP", json).commit();
        new MemoryDumpModule().initialize(app, LogCore.getInstance());
        Robolectric.buildActivity(Activity.class).setup().stop();
    }

    @Test
    public void storedTaskDumpsOnlyPastItsHeapRatio() throws Exception {
        enableMemoryDump();
        // Long.MAX_VALUE as maxSize keeps size from limiting the dump; with a ratio of 1.0 nothing
        // is reported, while 0.001 is passed and the dump is uploaded.
        restartWithStoredTask("{maxSize:9223372036854775807,sampleRate:1.0}");
        assertTrue(events.isEmpty());
        restartWithStoredTask("{maxSize:9223372036854775807,sampleRate:0.001}");
        assertTrue(uploaded.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void eventPayloadMergesParams() {
        Event event = new Event("launch", Collections.<String, Object>singletonMap("page", "home"));
        // Params from the event and from putParam merge into one map; null tags leave the tags
        // null.
        EventPayload payload = new EventPayload(event.getName(), null).addParams(event.getParams()).putParam("cost", 120).addTags(null);
        assertEquals("home", payload.getParams().get("page"));
        assertEquals(120, payload.getParams().get("cost"));
        assertNull(payload.getTags());
        // The event stamps its own creation time.
        assertTrue(event.getTimestamp() > 0);
    }
}

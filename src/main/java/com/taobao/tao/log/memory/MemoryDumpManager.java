/*
 * Takes a heap-dump command through onTaskFinished, saves it in SharedPreferences, and on a state
 * change compares current heap use with the command's limits before writing an hprof file and
 * uploading it. Only commands whose start state is "background" are accepted. An accepted command
 * is saved as JSON, the dump flag is reset to "0", and the state listener is registered; that
 * listener calls checkAndDump, which runs dumpHeap on an AsyncTask. startUpload sets the flag to
 * "1" so later checks stop early, and the upload result callbacks delete the local file. Every
 * progress event goes through the static MemoryDumpModule.sharedBus, so that handler must be set
 * first.
 */
package com.taobao.tao.log.memory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.monitor.core.event.state.trigger.impl.StateTrigger;
import com.taobao.tao.log.godeye.memory.dump.DumpFiles;
import com.taobao.tao.log.godeye.memory.dump.HprofDumper;
import com.taobao.tao.log.upload.report.ResultReporter;
import com.taobao.tao.log.upload.request.UploadListener;
import com.taobao.tao.log.upload.request.UploadRequest;
import com.taobao.tao.log.upload.task.TaskInfo;
import com.taobao.tao.log.upload.task.TaskListener;
import com.taobao.tao.log.upload.task.UploadTask;

import java.io.File;

/**
 * One object serves as the upload request, the listener for incoming tasks, the reporter of upload
 * results and the dump callback.
 */
public class MemoryDumpManager extends UploadRequest implements TaskListener, ResultReporter, HprofDumper.DumpCallback {

    /**
     * Guards registerListener so the state listener is added at most once per instance.
     */
    private boolean registered = false;

    private PrefsStore prefsStore;

    /**
     * The command in effect: set by onTaskFinished, or parsed from prefs by shouldDump after a
     * restart; its limits drive the dump check and its ids give the upload category.
     */
    private UploadTask uploadTask;

    /**
     * Snapshot from the last shouldDump call, reused in progress messages and the success data.
     */
    private long maxMemory;

    private long usedMemory;

    // 存放的context
    private Context context;

    public static final String PREFS_NAME = "memory_dump_sdk";

    private static final String HEAP_DUMP_KEY = "RDWP_HEAP_DUMP";

    private static final String GATED_DUMP_KEY = "gated_dump";

    private static final String ALLOC_MEMORY_LEVEL_KEY = "allocMemoryLevel";

    private static final String THRESHOLD_KEY = "threshold";

    // dump flag key
    private static final String DUMP_FLAG_KEY = "MemoryDumpflag";

    public MemoryDumpManager(Context context) {
        // PrefsStore keys this manager's saved command by the request's key field.
        super(HEAP_DUMP_KEY);
        this.prefsStore = new PrefsStore(context, PREFS_NAME);
        this.context = context;
    }

    /**
     * 是否需要dump
     */
    private boolean shouldDump() {
        maxMemory = Runtime.getRuntime().maxMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // Used memory is the heap the runtime has taken minus its free part, not the maximum it
        // may grow to.
        usedMemory = Runtime.getRuntime().totalMemory() - freeMemory;

        // After a restart the command exists only in prefs, so it is parsed again here; a missing
        // entry or a parse failure leaves uploadTask null and the check returns false.
        if (this.uploadTask == null) {
            String value = this.prefsStore.getValue(this);
            try {
                this.uploadTask = JSON.parseObject(value, UploadTask.class);
            } catch (Throwable e) {
                Log.e("god_eye_memorydump", "parseObject error", e);
            }
        }

        if (this.uploadTask == null) {
            return false;
        }
        // Either limit triggers a dump: with maxMemory 512 MB and 400 MB used the ratio is about
        // 0.78, which passes a sampleRate of 0.75 even when maxSize is above 400 MB.
        return usedMemory > this.uploadTask.maxSize || (double) usedMemory / maxMemory > this.uploadTask.sampleRate;
    }

    /**
     * dump
     */
    public void dumpHeap() {
        if (context == null) {
            return;
        }
        // A millisecond timestamp in the name gives each dump its own file in the app's external
        // files directory.
        final StringBuilder builder = new StringBuilder(64).append(context.getExternalFilesDir(null))
                .append(File.separator).append(System.currentTimeMillis()).append("_android_heap.hprof");
        MemoryDumpModule.sharedBus.complete(this, new TaskInfo(0, "start-dump-hproffile" + usedMemory, null));
        // This manager is passed as the dump callback.
        HprofDumper.dumpHprof(builder.toString(), this);
        MemoryDumpModule.sharedBus.complete(this, new TaskInfo(0, "end-dump-hproffile", null));
        // The saved command is removed once the dump call returns, so a restart will not load it
        // again; the in-memory uploadTask stays set.
        this.prefsStore.removeValue(this);
    }

    @Override
    public void startUpload(String uploadFilePath) {
        // A null path means no file to upload.
        if (uploadFilePath == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Flag "1" makes checkAndDump return early from now on, until onTaskFinished writes "0"
        // for a new command.
        editor.putString(DUMP_FLAG_KEY, "1");
        editor.apply();
        MemoryDumpModule.sharedBus.complete(this, new TaskInfo(0, "start-upload-file", null));
        MemoryDumpModule.sharedBus.uploadFile(this, uploadFilePath, this);
    }

    @Override
    public void onDumpError() {
        // The failure message carries the used-memory snapshot that triggered the attempt.
        MemoryDumpModule.sharedBus.complete(this, new TaskInfo(0, "hprof-file-dumpError" + usedMemory, null));
    }

    @Override
    public void reportResultDetail(String fileName, String tfsPath, String message) {
        // The local hprof is deleted on failure too; the failure goes to the handler with code 7
        // and the given message.
        DumpFiles.deleteFile(fileName);
        MemoryDumpModule.sharedBus.complete(this, new TaskInfo(7, message, null));
        Log.e("god_eye_memorydump", "FileUploadListener error");
    }

    @Override
    public void reportResult(String fileName, String tfsPath) {
        // The file is deleted once uploaded; only its name and remote path are reported.
        DumpFiles.deleteFile(fileName);

        JSONObject json = new JSONObject();
        json.put("fileName", fileName);
        json.put("tfsPath", tfsPath);

        String data = "";
        try {
            // Data reads maxMemory|usedMemory|tag, e.g. 536870912|419430400|tag; if getTag throws,
            // only the data field is dropped and the success event is still sent.
            data = maxMemory + "|" + usedMemory + "|" + MemoryDumpModule.sharedBus.getCompletionListener().getTag();
            json.put("data", data);
        } catch (Throwable e) {
            Log.e("god_eye_memorydump", "FileUploadListener error", e);
        }

        MemoryDumpModule.sharedBus.complete(this, new TaskInfo(5, "hprof-file-upload-success-" + usedMemory, json));
    }

    @Override
    public String getCategory() {
        // Null until a command has been received or loaded.
        if (uploadTask != null) {
            return uploadTask.requestId;
        }
        return null;
    }

    @Override
    public String getSubCategory() {
        if (uploadTask != null) {
            return uploadTask.uploadPath;
        }
        return null;
    }

    /**
     * 实现执行dump的回调
     */
    private void checkAndDump() {
        try {
            // Devices where hprof dumping is not supported never dump.
            if (!HprofDumper.isSupported(this.context)) {
                return;
            }
            SharedPreferences preferences = this.context
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String dumpFlag = preferences.getString(DUMP_FLAG_KEY, null);
            //已经dump过，不再dump
            if ("1".equals(dumpFlag)) {
                return;
            }
            // 判断是否需要Dump
            if (!shouldDump()) {
                return;
            }
            // 正在dump时不重复执行
            if (HprofDumper.isDumping()) {
                return;
            }
            // 进行dump
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // The dump runs on an AsyncTask background thread; any throwable is logged
                        // and does not leave the task.
                        dumpHeap();
                    } catch (Throwable e) {
                        Log.e("god_eye_memorydump", "tryDumpHprof error", e);
                    }
                    return null;
                }
            }.execute();

        } catch (Throwable e) {
            Log.e("god_eye_memorydump", "doCallback error", e);
        }
    }

    /**
     * 注册状态监听，触发时检查是否需要dump，仅注册一次
     */
    public void registerListener() {
        StateTrigger trigger = new StateTrigger();
        if (registered) {
            return;
        }
        // Only the first action does work: its run calls checkAndDump on a state change, while the
        // second action is empty.
        MemoryDumpModule.sharedBus.getCompletionListener().onStateChanged(trigger, new UploadListener.Action() {
            @Override
            public boolean shouldRun() {
                return false;
            }

            @Override
            public void run() {
                checkAndDump();
            }
        }, trigger, new UploadListener.Action() {
            @Override
            public boolean shouldRun() {
                return false;
            }

            @Override
            public void run() {
            }
        }, false);
        // Set only after onStateChanged returns, so if it throws, a later call tries again.
        registered = true;
    }

    @Override
    public void onTaskFinished(UploadTask uploadTask, boolean restored) {
        try {
            // Only the first command per instance is taken; later ones are ignored while
            // uploadTask is set, including one loaded from prefs by shouldDump.
            if (this.uploadTask != null) {
                return;
            }
            if (uploadTask == null) {
                return;
            }
            if (uploadTask.startState == null) {
                return;
            }
            String status = uploadTask.startState.status;
            if (status == null) {
                return;
            }
            // 只处理后台dump指令
            if (!status.equals("background")) {
                return;
            }
            this.uploadTask = uploadTask;
            SharedPreferences preferences = this.context
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // "0" re-enables dumping for this new command even if an earlier one was already
            // uploaded.
            editor.putString(DUMP_FLAG_KEY, "0");
            editor.apply();
            MemoryDumpModule.sharedBus
                    .complete(this, new TaskInfo(2, "receive-new-dump-command", null));
            // WriteClassName keeps type information so shouldDump can restore the task after a
            // restart; MemoryDumpModule checks this entry at startup to register the listener
            // again.
            this.prefsStore.putValue(this,
                    JSONObject.toJSONString(uploadTask, SerializerFeature.WriteClassName));
            this.registerListener();
        } catch (Throwable e) {
            Log.e("god_eye_memorydump", "handleInstruction error", e);
        }
    }


    @Override
    public TaskListener getListener() {
        // Returns itself, so onTaskFinished is the listener this request exposes.
        return this;
    }
}

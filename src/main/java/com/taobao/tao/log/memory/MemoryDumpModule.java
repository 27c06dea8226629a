/*
 * Starts heap-dump support when the upload framework initializes it. It publishes the handler as
 * the static sharedBus that MemoryDumpManager reports through, creates the manager and enqueues
 * it. If a command was saved in an earlier run, the state listener is registered at once;
 * otherwise that waits for a new command. Nothing is set up for a null argument, a failed package
 * lookup or a versionName of three or fewer dot-separated parts.
 */
package com.taobao.tao.log.memory;

import android.app.Application;
import android.util.Log;

import com.taobao.tao.log.upload.init.UploadInitializer;
import com.taobao.tao.log.upload.request.UploadHandler;
import com.taobao.tao.log.upload.request.UploadListener;

public class MemoryDumpModule implements UploadInitializer {

    /**
     * Null until initialize succeeds; every MemoryDumpManager event depends on it.
     */
    public static UploadHandler sharedBus;

    private static MemoryDumpModule instance;

    private MemoryDumpManager memoryDumpManager;
    Application appContext;
    PrefsStore prefsStore;

    private UploadListener uploadListener;

    @Override
    public void initialize(Application application, UploadHandler uploadHandler) {
        int segmentCount = 0;
        if (application != null && uploadHandler != null) {
            // versionName 的段数不超过3时不初始化
            try {
                segmentCount = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName.split("\\.").length;
            } catch (Throwable e) {
                Log.e("god_eye_memorydump", "init error", e);
                return;
            }
            if (segmentCount <= 3) {
                return;
            }
            this.appContext = application;
            sharedBus = uploadHandler;
            this.memoryDumpManager = new MemoryDumpManager(application);
            prefsStore = new PrefsStore(this.appContext, MemoryDumpManager.PREFS_NAME);
            uploadHandler.enqueue(this.memoryDumpManager);
            // A saved command means a dump is still pending from an earlier run.
            if (this.prefsStore.getValue(this.memoryDumpManager) == null) {
                return;
            }
            this.memoryDumpManager.registerListener();
        }
    }
}

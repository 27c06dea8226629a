/*
 * Writes the heap to an hprof file and reports through the callback: onDumpError if writing
 * throws, else startUpload with the same path.
 */
package com.taobao.tao.log.godeye.memory.dump;

import android.content.Context;
import android.os.Debug;
import android.util.Log;

/**
 * 把堆写成 hprof 文件
 */
public class HprofDumper {

    /**
     * The flag is volatile so isDumping sees it from other threads, and it is cleared before
     * either callback runs, so callbacks already read false.
     */
    private static volatile boolean dumping = false;

    public interface DumpCallback {
        void startUpload(String path);

        void onDumpError();
    }

    public static boolean isSupported(Context context) {
        return context.getExternalFilesDir(null) != null;
    }

    public static boolean isDumping() {
        return dumping;
    }

    public static void dumpHprof(String path, DumpCallback callback) {
        dumping = true;
        try {
            Debug.dumpHprofData(path);
        } catch (Throwable e) {
            Log.e("god_eye_memorydump", "dumpHprofData error", e);
            dumping = false;
            callback.onDumpError();
            return;
        }
        dumping = false;
        callback.startUpload(path);
    }
}

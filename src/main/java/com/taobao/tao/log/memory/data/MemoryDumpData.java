/*
 * Data holder that groups runtime, count, device, performance, process and dump-config fields into
 * six nested Serializable classes. Each group is created together with the holder.
 */
package com.taobao.tao.log.memory.data;

import android.os.Build;

import java.io.Serializable;

public class MemoryDumpData {

    /**
     * Each group exists from construction, so callers can set fields without null checks.
     */
    public RuntimeStats runtimeStats = new RuntimeStats();
    public CountStats countStats = new CountStats();
    public DeviceInfo deviceInfo = new DeviceInfo();
    public PerfMetrics perfMetrics = new PerfMetrics();
    public ProcessStats processStats = new ProcessStats();
    public DumpConfig dumpConfig = new DumpConfig();

    /**
     * All fields start at zero or false until a caller fills them.
     */
    public static class RuntimeStats implements Serializable {
        public int maxMemory;
        public int freeMemory;
        public int usedMemory;
        public int gcCount;
        public int threadCount;
        public int classCount;
        public float cpuLoad;
        public int openFiles;
        public int uptimeSec;
        public float batteryLevel;
        public boolean lowMemory;
    }

    public static class CountStats implements Serializable {
        public int activityCount;
        public int serviceCount;
        public int receiverCount;
    }

    public static class DeviceInfo implements Serializable {
        /**
         * Model, brand and SDK level are read from Build when the object is created; the other
         * device fields keep their defaults.
         */
        public String model = Build.MODEL;
        public String brand = Build.BRAND;
        public String abi;
        public int sdkInt = Build.VERSION.SDK_INT;
        public int screenWidth;
        public int screenHeight;
        public float density;
        public int dpi;
        public float fontScale;
        public int cpuCores;
        /**
         * Null until a caller assigns an array.
         */
        public float[] cpuFreqs;
        public int ramMb;
        public String kernelVersion;
        public boolean rooted;
        public long uptimeMs;
        public int networkType;
        public float batteryTemp;
        public String appVersion;
        public String buildId;
        public long timestamp;
    }

    public static class PerfMetrics implements Serializable {
        public float fps;
        public float frameTimeMs;
        public float jankCount;
        public float cpuPercent;
        public float memPercent;
        public float netKbps;
        public float diskKbps;
        public float batteryDrain;
    }

    public static class ProcessStats implements Serializable {
        public int pssKb;
        public int rssKb;
        public int threadCount;
        public int fdCount;
        public double cpuUsage;
    }

    public static class DumpConfig implements Serializable {
        /**
         * These two are set to 0 explicitly, the same value the other int fields get by default.
         */
        public int maxSize = 0;
        public int minSize = 0;
        public int sampleCount;
        public int minLevel;
        public int maxLevel;
        public int flushThreshold;
        public int batchSize;
        public int intervalSeconds;
        public boolean enabled;
        public int priority;
        public int queueSize;
        public int windowSize;
        public int cacheSize;
        public int timeoutMs;
        public int retryCount;
    }
}

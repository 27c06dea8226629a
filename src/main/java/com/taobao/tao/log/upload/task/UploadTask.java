/*
 * Serializable record of one remote-command task. fromRequest fills it from a RemoteCommand, and
 * the task store saves it as JSON. fromRequest copies the command type, path and request id, then
 * branches on the type. A method-trace command fills states, attempts, timeout, status and buffer
 * size with fallbacks, and a heap-dump command fills the start state, sample rate and size cap.
 * Any other type stops after the common fields. getStatus turns the stored status string into a
 * TaskStatus.
 */
package com.taobao.tao.log.upload.task;

import com.taobao.debug.remote.command.data.CommandBody;
import com.taobao.debug.remote.command.data.RemoteCommand;
import com.taobao.debug.remote.command.data.parser.HeapDumpParams;
import com.taobao.debug.remote.command.data.parser.MethodTraceParams;
import com.taobao.debug.remote.command.data.state.model.CommandState;
import com.taobao.tao.log.TLogFacade;
import com.taobao.tao.log.constant.LogTag;

import java.io.Serializable;

public class UploadTask implements Serializable {


    /**
     * 最大尺寸，100M
     */
    private static final long DEFAULT_MAX_SIZE = 1024 * 1024 * 100;
    /**
     * 默认采样率60%
     */
    private static final double DEFAULT_SAMPLE_RATE = .6;

    public String requestId; // 应答ID
    public String bizId;
    public String status;
    public CommandState startState; // 采集启动 状态
    public CommandState endState; // 采集结束 状态
    /**
     * These starting values apply until fromRequest runs; a method-trace command resets retries
     * and recomputes maxAttempts and bufferSize.
     */
    public Integer retries = 0;
    public Integer bufferSize = 0;
    public Integer maxAttempts = 3; // 重试次数
    public Long timeoutMs; // 超时时间
    public String command; // 命令
    public String uploadPath; // 上传的日志文件
    public String sourceFile;
    public Double sampleRate;
    public Long maxSize;
    public Boolean enabled; // 是否启用

    public boolean isStartStateNull() {
        return startState == null;
    }

    public TaskStatus getStatus() {
        // A null or unknown status string reads as NOT_STARTED.
        return TaskStatus.parse(status);
    }

    public void fromRequest(RemoteCommand request) {

        CommandBody in = request.body;
        // A null body leaves every field at its current value.
        if (in == null) {
            return;
        }
        this.command = request.body.type;
        this.uploadPath = request.body.path;
        this.requestId = request.requestId;

        // in.type must be non-null here, since equals is called on it.
        if (in.type.equals("RDWP_METHOD_TRACE_DUMP")) {
            MethodTraceParams startTrace = new MethodTraceParams();
            // 解析配置
            try {
                // A parse failure is printed and logged, and the null checks below then fall back
                // to current values or defaults.
                startTrace.parse(in.args, in);
            } catch (Exception e) {
                e.printStackTrace();
                TLogFacade.getInstance().getLogger().error(LogTag.MODULE, "TLOG.TraceTask", e);
            }
            if (startTrace.startState != null) {
                this.startState = startTrace.startState;
            }

            if (startTrace.endState != null) {
                this.endState = startTrace.endState;
            }

            sourceFile = request.body.path;
            this.retries = 0;

            if (startTrace.maxAttempts != null) {
                this.maxAttempts = startTrace.maxAttempts;
            } else {
                this.maxAttempts = 0;
            }

            if (startTrace.timeout != null) {
                this.timeoutMs = startTrace.timeout;
            }

            this.retries = 0;
            // A missing count and an explicit 0 both end up as 3: null gives 0 above, and then 3
            // here.
            if (this.maxAttempts == 0) {// 未设置时使用默认值
                this.maxAttempts = 3;
            }

            this.bizId = request.bizId;

            // A status carried on the command replaces any status already in this task. Without
            // one, an existing status is kept, and only null becomes NOT_STARTED.
            if (request.status != null) {
                status = request.status;
            }
            // 1, 如果是恢复的状态， 就从上次的状态继续
            // 2, 如果不是恢复， 默认为未开始
            if (status == null) {
                status = TaskStatus.NOT_STARTED.name();
            }

            if (request.bufferSize != null) {
                bufferSize = request.bufferSize;
            }

            // A missing or zero buffer size becomes 4 * 1024 * 1024 = 4,194,304 bytes.
            if (bufferSize == 0) {
                bufferSize = 4 * 1024 * 1024;
            }

            // Applies only when neither the parser nor an earlier value set a timeout.
            if (timeoutMs == null) {
                timeoutMs = 10000L;
            }

        } else if (in.type.equals("RDWP_HEAP_DUMP")) {
            HeapDumpParams heapDump = new HeapDumpParams();

            try {
                heapDump.parse(in.args, in);
            } catch (Exception e) {
                e.printStackTrace();
                TLogFacade.getInstance().getLogger().error(LogTag.MODULE, "TLOG.TraceTask", e);
            }

            // Only the start state is taken for heap dumps; endState, status, retries and timeout
            // keep their current values.
            if (heapDump.startState != null) {
                this.startState = heapDump.startState;
            }

            // hprof
            if (heapDump.sampleRate != null) {
                this.sampleRate = heapDump.sampleRate;
            } else {
                this.sampleRate = DEFAULT_SAMPLE_RATE;
            }
            // Every heap-dump task gets the fixed 100 MB cap, whatever the parsed arguments
            // contained.
            this.maxSize = DEFAULT_MAX_SIZE;
        }
    }

}

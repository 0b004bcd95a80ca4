/*
 * Wraps the SparkChain speech recognizer as a session engine: init configures the SDK once,
 * AsrCallbackAdapter tasks apply recognizer events on the main looper, and stopRecognition hands
 * the stop to a background executor. State is shared with those tasks: owner identifies the
 * current session, finished allows a single terminal callback, and a timeout posted 4 seconds
 * after a stop request is cancelled when an error or final result arrives.
 */
package speech.recognition;

import tasks.StopTask;

import timer.TimeoutTask;

import alloc.Allocation;

import speech.AsrHolder;

import util.QuantityFormatter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.sparkchain.core.LogLvl;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;
import com.iflytek.sparkchain.core.asr.ASR;

import app.ai.RecognizerCallback;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 讯飞语音识别引擎封装（sparkchain SDK）。
 */
public final class XunfeiAsr {

    public static volatile XunfeiAsr instance;
    public volatile boolean initialized = false;

    /**
     * A single daemon thread runs stop work off the main thread and in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new AsrThreadFactory());
    public static final Allocation cache = new Allocation(5);
    /** 取单例：XunfeiAsr.Companion.getInstance() */
    public static final AsrHolder Companion = new AsrHolder();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean running = new AtomicBoolean(false);
    public volatile String partialText = "";

    public volatile boolean finished = false;

    public final TimeoutTask timeoutTask = new TimeoutTask(5, this);
    /** 同 timeoutTask */
    public final TimeoutTask releaseTask = timeoutTask;

    public final void init(Context context) {
        if (this.initialized) {
            return;
        }
        SparkChainConfig appID = SparkChainConfig.builder()
            .appID("YOUR_APP_ID")
            .apiKey("YOUR_API_KEY")
            .apiSecret("YOUR_API_SECRET");
        File xunfeiDir = context.getExternalFilesDir("xunfei");
        String workDir = null;
        if (xunfeiDir != null) {
            workDir = xunfeiDir.getAbsolutePath();
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (workDir == null) {
            workDir = QuantityFormatter.concat(context.getFilesDir().getAbsolutePath(), "/xunfei");
        }
        
        int ret = SparkChain.getInst().init(
            context.getApplicationContext(),
            appID.workDir(workDir)
                .logLevel(LogLvl.WARN.getValue())
        );
        // This is set even when init fails, so later calls do not retry a failed init.
        this.initialized = true;
        if (ret != 0) {
            Log.w("XunfeiAsr", "SparkChain.init 失败：" + ret + "（18503=appId 空，18504=apiKey 空，18505=apiSecret 空）");
        } else {
            Log.i("XunfeiAsr", "讯飞初始化成功");
        }
    }

    public final void stopRecognition() {
        // compareAndSet lets only one caller stop a running session.
        if (!this.running.compareAndSet(true, false)) {
            return;
        }
        // The handle is read once, so the stop task keeps it even after a callback clears asr.
        ASR asr = this.asr;
        executor.execute(new StopTask(this, 1,asr));
        mainHandler.postDelayed(timeoutTask, 4000L);
    }
    public RecognizerCallback owner;
    public volatile ASR asr;
}

/*
 * Runnable that ends one dictation by calling stop(false) on the held ASR instance; a null ASR
 * makes it a no-op, and the engine and kind fields are only stored.
 */
package tasks;

import com.iflytek.sparkchain.core.asr.ASR;

import speech.recognition.XunfeiAsr;

/** 在识别引擎的停止线程上结束一次听写（stop(false)：等最后的结果回来）。 */
public final class StopTask implements Runnable {
    public final XunfeiAsr engine;
    public final int kind;
    public final ASR asr;

    public StopTask(XunfeiAsr engine, int kind, ASR asr) {
        this.engine = engine;
        this.kind = kind;
        this.asr = asr;
    }

    @Override
    public void run() {
        if (asr != null) {
            asr.stop(false);
        }
    }
}

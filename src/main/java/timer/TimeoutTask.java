/*
 * Runnable that force-finishes a dictation: it marks the engine finished, detaches its owner and
 * ASR, clears the running flag, then passes the partial text to the detached owner; if finished is
 * already set it returns at once, so onFinal fires at most once from this task.
 */
package timer;

import app.ai.RecognizerCallback;
import speech.recognition.XunfeiAsr;

/** 停止后 4 秒还没有最终结果：结束这次听写，把已听到的部分交给页面。 */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final XunfeiAsr engine;

    public TimeoutTask(int kind, XunfeiAsr engine) {
        this.kind = kind;
        this.engine = engine;
    }

    @Override
    public void run() {
        XunfeiAsr engine = this.engine;
        if (engine.finished) {
            return;
        }
        engine.finished = true;
        RecognizerCallback owner = engine.owner;
        engine.owner = null;
        engine.asr = null;
        engine.running.set(false);
        if (owner != null) {
            owner.onFinal(engine.partialText);
        }
    }
}

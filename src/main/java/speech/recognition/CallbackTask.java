/*
 * Delivers an ASR error to the recognizer callback on the main thread, using kind 0 with the
 * engine, owner and error in the three slots. It ends a session at most once, and only for the
 * owner that started it.
 */
package speech.recognition;

import com.iflytek.sparkchain.core.asr.ASR;

import app.ai.RecognizerCallback;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackTask(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                XunfeiAsr engine = (XunfeiAsr) this.first;
                RecognizerCallback owner = (RecognizerCallback) this.second;
                ASR.ASRError error = (ASR.ASRError) this.third;

                // A different current owner means the error belongs to an older session, so it is
                // dropped without touching the timeout.
                if (engine.owner != owner) {
                    return;
                }
                
                XunfeiAsr.mainHandler.removeCallbacks(engine.timeoutTask);
                
                // The timeout is cancelled even if a final result already ended the session;
                // finished then blocks a second terminal callback.
                if (engine.finished) {
                    return;
                }
                
                engine.finished = true;
                engine.owner = null;
                engine.asr = null;
                engine.running.set(false);
                
                int errCode = error.getCode();
                String errMsg = error.getErrMsg();
                // A fixed fallback message is sent when the SDK gives none.
                if (errMsg == null) {
                    errMsg = "未知错误";
                }
                owner.onError(errCode, errMsg);
                return;
            }
        }
    }
}

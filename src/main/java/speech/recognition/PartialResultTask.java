/*
 * Applies one ASR result on the main thread: status 1 stores and logs partial text, status 2
 * cancels the timeout and hands the text to the owner as final, and any other status is ignored.
 */
package speech.recognition;

import android.util.Log;

import app.ai.RecognizerCallback;

public final class PartialResultTask implements Runnable {
    public final XunfeiAsr engine;
    public final RecognizerCallback owner;
    public final int status;
    public final String text;

    public PartialResultTask(XunfeiAsr engine, RecognizerCallback owner, int status, String text) {
        this.engine = engine;
        this.owner = owner;
        this.status = status;
        this.text = text;
    }

    @Override
    public final void run() {
        XunfeiAsr engine = this.engine;
        RecognizerCallback owner = this.owner;
        int status = this.status;
        String finalText = this.text;

        // Results for a replaced owner or an already ended session are dropped.
        if (engine.owner != owner || engine.finished) {
            return;
        }
        
        if (status == 1) {
            engine.partialText = finalText;
            Log.w(owner.recognizer.logTag, "onPartial " + finalText);
            return;
        }
        
        if (status == 2) {
            XunfeiAsr.mainHandler.removeCallbacks(engine.timeoutTask);
            if (engine.finished) {
                return;
            }
            engine.finished = true;
            // The owner is cleared before onFinal, so a later error or result for this session
            // finds no matching owner.
            RecognizerCallback noneownerLater = engine.owner;
            if (noneownerLater == null) {
                return;
            }
            engine.owner = null;
            engine.asr = null;
            noneownerLater.onFinal(finalText);
        }
    }
}

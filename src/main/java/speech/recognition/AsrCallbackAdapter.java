/*
 * Re-posts SparkChain ASR callbacks to the main looper as tasks carrying the engine and owner
 * captured at construction; each task compares that owner with the engine's current one to drop
 * events from an earlier session.
 */
package speech.recognition;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;

import app.ai.RecognizerCallback;

public final class AsrCallbackAdapter implements AsrCallbacks {
    public final XunfeiAsr engine;
    public final RecognizerCallback owner;

    public AsrCallbackAdapter(XunfeiAsr engine, RecognizerCallback owner) {
        this.engine = engine;
        this.owner = owner;
    }

    @Override
    public final void onError(ASR.ASRError error, Object usrContext) {
        XunfeiAsr.mainHandler.post(new CallbackTask(this.engine, this.owner, error, 0));
    }
    
    @Override
    public final void onResult(ASR.ASRResult result, Object usrContext) {
        int status = result.getStatus();
        String bestMatch = result.getBestMatchText();
        // A null best match becomes empty text, so the posted task never holds null.
        if (bestMatch == null) {
            bestMatch = "";
        }
        
        XunfeiAsr.mainHandler.post(new PartialResultTask(this.engine, this.owner, status, bestMatch));
    }
}

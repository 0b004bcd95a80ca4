/*
 * Forwards each audio byte chunk it receives to the shared XunfeiAsr recognizer's ASR session. It
 * does so only while that session exists and the recognizer's running flag is set; otherwise the
 * chunk is dropped.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import speech.recognition.XunfeiAsr;

public final class AudioChunkWriter extends Lambda implements Function1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final AudioChunkWriter INSTANCE = new AudioChunkWriter(1);


    @Override
    public Object invoke(Object value) {
        byte[] chunk = (byte[])value;
        XunfeiAsr recognizer = XunfeiAsr.cache.get();
        ASR asr = recognizer.asr;
        if (asr != null) {
            if (recognizer.running.get()) {
                asr.write(chunk);
            }
        }

        return Unit.INSTANCE;
    }



    public AudioChunkWriter(int arity) {
        super(arity);
    }
}

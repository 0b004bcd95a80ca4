/*
 * Returns the shared XunfeiAsr stored in its static instance field, creating it under a lock on
 * first use.
 */
package speech;

import speech.recognition.XunfeiAsr;

/** 讯飞识别引擎的单例，首次取用时创建。 */
public final class AsrHolder {

    public XunfeiAsr getInstance() {
        XunfeiAsr asr = XunfeiAsr.instance;
        if (asr == null) {
            synchronized (this) {
                // Read again inside the lock, so a thread that lost the race reuses the engine
                // created by the winner.
                asr = XunfeiAsr.instance;
                if (asr == null) {
                    asr = new XunfeiAsr();
                    XunfeiAsr.instance = asr;
                }
            }
        }
        return asr;
    }
}

/*
 * Gives access to the shared XunfeiAsr engine: each get() call returns what
 * XunfeiAsr.Companion.getInstance() yields.
 */
package alloc;

import speech.recognition.XunfeiAsr;

/** 讯飞识别引擎单例的取用入口（XunfeiAsr.cache.get()）。 */
public final class Allocation {
    public final int kind;

    public Allocation(int kind) {
        this.kind = kind;
    }

    public XunfeiAsr get() {
        return XunfeiAsr.Companion.getInstance();
    }
}

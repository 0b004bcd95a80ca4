/*
 * Makes named daemon threads for the engine's single-thread executor that runs stop work.
 */
package speech.recognition;

import java.util.concurrent.ThreadFactory;

public final class AsrThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "XunfeiAsr-stop");
        thread.setDaemon(true);
        return thread;
    }
}

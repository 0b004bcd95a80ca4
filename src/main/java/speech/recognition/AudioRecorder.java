/*
 * Holds the capture state, the AudioRecord and its reader thread, and tears all three down on
 * stop.
 */
package speech.recognition;

import android.media.AudioRecord;

public final class AudioRecorder {
    public volatile RecordState state;
    public AudioRecord audioRecord;
    public Thread thread;

    public final void stop() {
        if (this.state != RecordState.Recording) return;
        // Switching state first lets the reader loop exit, and the guard above makes a repeated
        // stop() a no-op.
        this.state = RecordState.Stopped;
        
        // AudioRecord.stop() throws IllegalStateException on an uninitialized record; ignoring it
        // lets release still run.
        try {
            AudioRecord audioRecord = this.audioRecord;
            if (audioRecord != null) {
                audioRecord.stop();
            }
        } catch (IllegalStateException e) {
        }
        
        AudioRecord audioRecord = this.audioRecord;
        if (audioRecord != null) {
            audioRecord.release();
        }
        this.audioRecord = null;
        
        Thread thread = this.thread;
        if (thread != null) {
            thread.interrupt();
        }
        this.thread = null;
    }
}

/*
 * Pulls 16-bit PCM bytes from an AudioRecord while the recorder stays in Recording, reporting a
 * loudness level in [0, 1] and passing each chunk to AudioChunkWriter. The loop rereads the
 * recorder's volatile state on every pass, so AudioRecorder.stop() ends it once the current read
 * returns.
 */
package speech.recognition;

import ui.LevelListener;

import kotlin.jvm.functions.Function1;

import android.media.AudioRecord;

import app.ai.AudioChunkWriter;

import java.util.Arrays;

public final class AudioReader implements Runnable {
    public final AudioRecorder recorder;
    public final AudioRecord audioRecord;
    public final byte[] buffer;
    public final Function1 levelCallback;
    public final Function1 chunkCallback;

    public AudioReader(
        AudioRecorder recorder, AudioRecord audioRecord, byte[] buffer,
        LevelListener levelCallback
    ) {
        this.recorder = recorder;
        this.audioRecord = audioRecord;
        this.buffer = buffer;
        this.levelCallback = levelCallback;
        // Chunks always go to the AudioChunkWriter singleton; only the level listener comes from
        // the caller.
        this.chunkCallback = AudioChunkWriter.INSTANCE;
    }

    @Override
    public final void run() {
        AudioRecorder recorder = this.recorder;
        AudioRecord audioRecord = this.audioRecord;
        byte[] byteArray = this.buffer;
        Function1 levelCallback = this.levelCallback;
        Function1 onChunk = this.chunkCallback;
        try {
            // read() never throws this; the statement only keeps the catch below legal
            if (false) {
                throw new InterruptedException();
            }
            while (recorder.state == RecordState.Recording) {
                int read = audioRecord.read(byteArray, 0, byteArray.length);
                // Zero bytes just polls again; a negative count is an error code from read() and
                // ends the reader.
                if (read <= 0) {
                    if (read < 0) {
                        return;
                    }
                } else {
                    if (levelCallback != null) {
                        // RMS of the 16-bit little-endian samples, scaled and clamped to [0, 1]
                        int sampleCount = read / 2;
                        float rms = 0.0f;
                        if (sampleCount != 0) {
                            double sumSq = 0.0;
                            int offset = 0;
                            while (offset + 1 < read) {
                                int raw = ((byteArray[offset + 1] << 8) | (byteArray[offset] & 0x00FF)) & 0xFFFF;
                                short sample = (short) raw;
                                sumSq += sample * sample;
                                offset += 2;
                            }
                            // Dividing by 6000 sets where the level saturates: a steady amplitude
                            // of 3000 gives 0.5, and 6000 or more clamps to 1.
                            double level = Math.sqrt(sumSq / sampleCount) / ((double) 6000.0f);
                            if (!(level < 0.0)) {
                                if (level > 1.0) {
                                    level = 1.0;
                                }
                                rms = (float) level;
                            }
                        }
                        levelCallback.invoke(rms);
                    }
                    
                    // A full buffer is passed as the shared array itself, which the next read
                    // overwrites; a short read is copied to exactly read bytes so the chunk length
                    // matches the data.
                    if (read == byteArray.length) {
                        onChunk.invoke(byteArray);
                    } else {
                        byte[] chunk = Arrays.copyOf(byteArray, read);
                        onChunk.invoke(chunk);
                    }
                }
            }
        } catch (InterruptedException unused) {
        }
    }
}

// Stand-in for iFlytek SparkChain SDK (com.iflytek.sparkchain.core.asr.ASR), online dictation through iFlytek's
// cloud, which cannot be reached here. It takes the audio the app writes and, when the app stops it, hands back
// as the recognised text the text set on it (ASR.setResultText(..) from a test, or the system property
// sparkchain.asr.text for a run) through the registered callbacks: one result with status 2 (final).
// Started with no text set, start(..) returns error code 10114 (no session), as a failed SDK start does.
package com.iflytek.sparkchain.core.asr;

import java.io.ByteArrayOutputStream;

public class ASR {
    /** start 失败时的错误码（没有给定识别文字） */
    public static final int ERROR_NO_TEXT = 10114;

    private static volatile String resultText;

    /** 下一次 stop 时作为识别结果交回的文字；null 表示没有，start 会失败 */
    public static void setResultText(String text) {
        resultText = text;
    }

    public static String getResultText() {
        String t = resultText;
        return t != null ? t : System.getProperty("sparkchain.asr.text");
    }

    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private AsrCallbacks callbacks;
    private Object usrContext;
    private String text;
    private boolean started;

    public ASR(String language, String domain, String accent) {
    }

    public void language(String v) {
    }

    public void domain(String v) {
    }

    public void accent(String v) {
    }

    public void ptt(boolean v) {
    }

    public void dwa(String v) {
    }

    public void vadEos(int v) {
    }

    public void registerCallbacks(AsrCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public synchronized int start(Object usrContext) {
        String t = getResultText();
        if (t == null) {
            return ERROR_NO_TEXT;
        }
        this.usrContext = usrContext;
        this.text = t;
        this.started = true;
        audio.reset();
        return 0;
    }

    public synchronized int write(byte[] data) {
        if (!started) {
            return ERROR_NO_TEXT;
        }
        audio.write(data, 0, data.length);
        return 0;
    }

    /** 写入的音频字节数 */
    public synchronized int audioBytes() {
        return audio.size();
    }

    public int stop(boolean immediate) {
        final AsrCallbacks cb;
        final String t;
        synchronized (this) {
            if (!started) {
                return ERROR_NO_TEXT;
            }
            started = false;
            cb = callbacks;
            t = text;
        }
        if (cb != null && !immediate) {
            cb.onResult(new ASRResult(2, t), usrContext);
        }
        return 0;
    }

    public static class ASRResult {
        private final int status;
        private final String bestMatchText;

        public ASRResult(int status, String bestMatchText) {
            this.status = status;
            this.bestMatchText = bestMatchText;
        }

        public int getStatus() {
            return status;
        }

        public String getBestMatchText() {
            return bestMatchText;
        }
    }

    public static class ASRError {
        private final int code;
        private final String errMsg;

        public ASRError(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
        }

        public int getCode() {
            return code;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}

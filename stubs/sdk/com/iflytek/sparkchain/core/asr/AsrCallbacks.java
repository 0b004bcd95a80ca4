// Stand-in for iFlytek SparkChain SDK (com.iflytek.sparkchain.core.asr.AsrCallbacks): the two callbacks the app implements.
package com.iflytek.sparkchain.core.asr;

public interface AsrCallbacks {
    void onResult(ASR.ASRResult result, Object usrContext);

    void onError(ASR.ASRError error, Object usrContext);
}

// Stand-in for iFlytek SparkChain SDK (com.iflytek.sparkchain.core.SparkChain), which no registry here serves
// and which needs iFlytek's cloud: only the calls the app makes. init always succeeds (returns 0).
package com.iflytek.sparkchain.core;

import android.content.Context;

public class SparkChain {
    private static final SparkChain INST = new SparkChain();

    public static SparkChain getInst() {
        return INST;
    }

    public int init(Context context, SparkChainConfig config) {
        return 0;
    }
}

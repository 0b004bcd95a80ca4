// Stand-in for iFlytek SparkChain SDK (com.iflytek.sparkchain.core.SparkChainConfig): the builder calls the app makes.
package com.iflytek.sparkchain.core;

public class SparkChainConfig {
    public String appID;
    public String apiKey;
    public String apiSecret;
    public String workDir;
    public int logLevel;

    public static SparkChainConfig builder() {
        return new SparkChainConfig();
    }

    public SparkChainConfig appID(String v) {
        appID = v;
        return this;
    }

    public SparkChainConfig apiKey(String v) {
        apiKey = v;
        return this;
    }

    public SparkChainConfig apiSecret(String v) {
        apiSecret = v;
        return this;
    }

    public SparkChainConfig workDir(String v) {
        workDir = v;
        return this;
    }

    public SparkChainConfig logLevel(int v) {
        logLevel = v;
        return this;
    }
}

// Stand-in for iFlytek SparkChain SDK (com.iflytek.sparkchain.core.LogLvl): the log levels the app names.
package com.iflytek.sparkchain.core;

public enum LogLvl {
    VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4), OFF(100);

    private final int value;

    LogLvl(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

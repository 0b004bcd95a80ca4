/*
 * Outbound task statuses are kept as plain string constants, so they are stored and compared as
 * strings; the private constructor leaves INSTANCE as the only object of the class.
 */
package com.obvario.wms.pda.data.model;

/** 出库任务状态常量 */
public final class OutboundStatus {
    public static final String INITIAL    = "INITIAL";
    public static final String APPROVED   = "APPROVED";
    public static final String PICKING    = "PICKING";
    public static final String PACKING    = "PACKING";
    public static final String COMPLETED  = "COMPLETED";
    public static final String UNSHELVING  = "UNSHELVING"; // 下架中
    public static final String CANCELLED  = "CANCELLED";  // 已取消
    public static final OutboundStatus INSTANCE = new OutboundStatus();

    private OutboundStatus() {}
}

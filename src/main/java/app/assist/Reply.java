/*
 * Final OkIntent subclass forwarding intent, forceConfirm and basis to its superclass unchanged.
 */
package app.assist;

/** 大模型理解出的一条指令（同 OkIntent），可放进理解缓存。 */
public final class Reply extends OkIntent {
    public Reply(Intent2 intent, boolean forceConfirm, String basis) {
        super(intent, forceConfirm, basis);
    }
}

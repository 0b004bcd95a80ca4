/*
 * Positive outcome of the prefix check, stored as three final fields set once by the constructor;
 * start is an offset into the original spoken text.
 */
package app.assist;

/** 单号前缀（JH / CK / TH ...）、要一并去掉的类型词位置、口语单号在原文里的起点。 */
public final class PrefixFound implements PrefixResult {
    public final String prefix;
    public final Replacement typeSpan;
    public final int start;

    public PrefixFound(String prefix, Replacement typeSpan, int start) {
        this.prefix = prefix;
        this.typeSpan = typeSpan;
        this.start = start;
    }
}

/*
 * Holds up to ten numbered settings, with bit i of presentMask marking which ones were set;
 * mergeFrom copies only the present settings of another instance through setValue.
 */
package app.heartbeat;

public final class Http2Settings {
    public final int[] values = new int[10];
    public int presentMask;

    /** Setting 7 when it is present, otherwise 65535. */
    public final int getInitialWindowSize() {
        return (this.presentMask & 128) != 0 ? this.values[7] : 65535;
    }

    public final void mergeFrom(Http2Settings http2Settings) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(http2Settings, "other");
        for (int i = 0; i < 10; i++) {
            if (((1 << i) & http2Settings.presentMask) != 0) {
                setValue(i, http2Settings.values[i]);
            }
        }
    }

    public final void setValue(int id, int value) {
        // Ids outside 0..9 are ignored rather than stored.
        if (id < 0 || id >= this.values.length) {
            return;
        }
        this.presentMask |= 1 << id;
        this.values[id] = value;
    }
}

package app.io;

import kotlin.math.MathKt;

/** 像素换算。 */
public final class Closeables {
    private Closeables() {
    }

    /** 四舍五入成整数像素 */
    public static int dpToPx(float px) {
        return MathKt.roundToInt(px);
    }
}

/*
 * Gives Java code a named handle to kotlin.Unit's single instance; the private constructor blocks
 * instantiation.
 */
package base;

import kotlin.Unit;

/** 无返回值的回调统一返回的值（即 kotlin.Unit）。 */
public final class NoValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private NoValue() {
    }
}

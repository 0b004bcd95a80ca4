/*
 * A singleton marker meaning no order type was stated. Use INSTANCE.
 */
package app.assist;

/** 没说单据类型。 */
public final class NoOrderType {
    public static final NoOrderType INSTANCE = new NoOrderType();

    private NoOrderType() {
    }
}

package runtime;

/** 可变的 boolean。 */
public final class BooleanHolder {
    public boolean value;
}

package runtime;

/** 可变的 int。 */
public final class IntHolder {
    public int value;
}

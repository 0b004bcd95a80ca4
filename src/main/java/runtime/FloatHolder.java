package runtime;

/** 可变的 float（触摸过程中在回调间保存）。 */
public final class FloatHolder {
    public float value;
}

package app.assist;

/** 说了只有入库才有的类型（退货）却是出库动作：不改写。 */
public final class PrefixRejected implements PrefixResult {
}

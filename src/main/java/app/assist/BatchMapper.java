package app.assist;

/** 单号清单 -> 指令：收货 / 下架 / 打包（见 OrderKeySelector 4 / 5 / 6）。 */
public final class BatchMapper {
    public static final OrderKeySelector PRIMARY = OrderKeySelector.TO_RECEIVE_ACTION;
    public static final OrderKeySelector SECONDARY = OrderKeySelector.TO_UNSHELVE_ACTION;
    public static final OrderKeySelector TERTIARY = OrderKeySelector.TO_PACK_ACTION;

    private BatchMapper() {
    }
}

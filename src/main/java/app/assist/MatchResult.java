package app.assist;

/** 单号清单 / 号段切分的结果：OrderListParsed 或 OrderListFailed。 */
public interface MatchResult {
}

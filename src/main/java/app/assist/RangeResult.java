package app.assist;

/** 号段展开的结果：RangeOk 或 RangeError。 */
public interface RangeResult extends MatchResult {
}

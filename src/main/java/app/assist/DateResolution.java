package app.assist;

/** 日期改写的一种结果：RewrittenResult 或 RejectedResult3。 */
public interface DateResolution extends ResolveResult {
}

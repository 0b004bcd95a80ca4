package app.assist;

/** 大模型理解的结果：OkIntent、UnavailableResult 或 NoReply。 */
public interface IntentResult {
}

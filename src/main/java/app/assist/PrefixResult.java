package app.assist;

/** 单据类型前缀的判断结果：PrefixFound 或 PrefixRejected。 */
public interface PrefixResult {
}

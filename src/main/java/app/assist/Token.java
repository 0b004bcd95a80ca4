package app.assist;

/** 「第1到第5」切开后的一段：数字或连接词。 */
public interface Token {
}

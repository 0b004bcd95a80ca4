package async;

/** 没有对应分支的枚举值。 */
public final class UnsupportedVerbException extends RuntimeException {
}

package app.error;

/** when 分支没有匹配（kotlin.NoWhenBranchMatchedException）。 */
public final class UnsupportedVerbException extends RuntimeException {
}

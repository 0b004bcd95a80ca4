package callbacks;

import kotlin.jvm.functions.Function1;

/** 一个参数的回调（文字）。 */
public interface ErrorHandler extends Function1<Object, Object> {
}

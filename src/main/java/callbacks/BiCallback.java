package callbacks;

import kotlin.jvm.functions.Function2;

/** 两个参数的回调。 */
public interface BiCallback extends Function2<Object, Object, Object> {
}

package app.common;

import kotlin.jvm.functions.Function0;

/** 无参数的动作回调。 */
public interface ActionCallback extends Function0<Object> {
}

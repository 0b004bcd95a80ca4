package ui;

import kotlin.jvm.functions.Function1;

/** 录音线程的电平回调（参数是 0..1 的 Float）。 */
public interface LevelListener extends Function1 {
}

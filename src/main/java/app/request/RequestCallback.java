package app.request;

import kotlin.jvm.functions.Function0;

/** 提供自定义扫码广播 Action 的回调（BarcodeScanner 注册广播时调用）。 */
public interface RequestCallback extends Function0<String> {
}

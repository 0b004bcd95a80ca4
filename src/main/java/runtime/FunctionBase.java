/*
 * Abstract base for hand-written Kotlin lambdas, passing the argument count to Kotlin's Lambda.
 */
package runtime;

import kotlin.jvm.internal.Lambda;

/** 按参数个数区分的回调基类（Kotlin 的 Lambda）。 */
public abstract class FunctionBase extends Lambda<Object> {
    public FunctionBase(int arity) {
        super(arity);
    }
}

/*
 * Supplies random request codes as a no-argument function shared through INSTANCE.
 */
package activity.result;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.random.Random;

public final class RequestCodeGenerator extends Lambda implements Function0 {

    public static final RequestCodeGenerator INSTANCE = new RequestCodeGenerator(0);

    // Random request code above the 16-bit range.
    @Override
    public final Object invoke() {
        // nextInt gives 0 to 2147418111, and adding 65536 gives 65536 to 2147483647, so the sum
        // never overflows.
        return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
    }

    public RequestCodeGenerator(int i) {
        super(i);
    }
}

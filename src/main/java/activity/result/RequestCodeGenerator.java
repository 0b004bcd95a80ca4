package activity.result;

import G1.j_2;

import F1.a_2;

import J1.e_2;

public final class RequestCodeGenerator extends j_2 implements a_2 {

    public static final RequestCodeGenerator INSTANCE = new RequestCodeGenerator(0);

    // Random request code above the 16-bit range.
    @Override
    public final Object a() {
        // nextInt gives 0..2147418111, so the result is 65536..2147483647 and never overflows.
        return Integer.valueOf(e_2.b.a().nextInt(2147418112) + 65536);
    }

    public RequestCodeGenerator(int i) {
        super(i);
    }
}

package app.assist;

import w1.d_2;
import y1.c_2;

public final class ConfirmContinuation extends c_2 {
    public Object result;
    public int label;
    public final WmsHelper resolver;
    public String hint;

    public ConfirmContinuation(WmsHelper resolver, d_2 continuation) {
        super(continuation);
        this.resolver = resolver;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption. Only then does it
        // re-enter findReceivingOrder with the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.findReceivingOrder(null, this);
    }

}

package app.assist;

public final class SimpleContinuation extends y1.c_2 {
    public Object result;
    public int label;
    public final AuthClient client;

    public SimpleContinuation(AuthClient client, w1.d_2 completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object n(Object result) {
        this.result = result;
        // marks the call as resumed for the state machine
        label |= 0x80000000;
        // Re-enters the client call with this object as its only argument.
        return client.invokeSendAuthDateTimestamp(this);
    }
}

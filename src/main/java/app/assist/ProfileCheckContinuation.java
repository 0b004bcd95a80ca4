/*
 * Keeps the resume point and resumed value for AuthClient.fetchProfile across suspension.
 */
package app.assist;

public final class ProfileCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AuthClient client;

    public ProfileCheckContinuation(AuthClient client, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed for the state machine
        label |= 0x80000000;
        // Re-enters fetchProfile with this object as its continuation.
        return client.fetchProfile(this);
    }
}

package app.ai;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Invokes the panel's confirm or cancel action, chosen by kind.
 */
public final class CancelLambda extends Lambda implements Function0 {

    public final int kind;
    public final AiPanelDialog owner;

    public CancelLambda(AiPanelDialog owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public Object invoke() {
        // Kind 0 runs cancel, and any other value runs confirm. Both callbacks are read at invoke
        // time, so later reassignment takes effect.
        switch (this.kind) {
            case 0:
                this.owner.onCancelPending.invoke();
                return Unit.INSTANCE;
            default:
                this.owner.onConfirmPending.invoke();
                return Unit.INSTANCE;
        }
    }

}

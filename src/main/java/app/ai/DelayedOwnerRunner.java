/*
 * Runnable wrapper that calls FabPositioner.updateFabPosition when run, so that call can be posted
 * to a message queue; both caseId values make the same call.
 */
package app.ai;

public final class DelayedOwnerRunner implements Runnable {
    public final int caseId;
    public final FabPositioner owner;

    public DelayedOwnerRunner(FabPositioner owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0: {
                FabPositioner positioner = this.owner;
                positioner.updateFabPosition();
                return;
            }
            default: {
                FabPositioner positioner = this.owner;
                positioner.updateFabPosition();
                return;
            }
        }
    }
}

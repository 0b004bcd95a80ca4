/*
 * Runs one of two no-argument actions on a ShelveActivity. Mode 0 closes the activity; any other
 * mode clears its pending query and refreshes its state. Both return Unit, so the object can be
 * passed wherever a Kotlin () -> Unit is expected.
 */
package app.receiving;

import com.obvario.wms.pda.ui.receiving.ShelveActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShelveExitAction extends Lambda<Unit> implements Function0<Unit> {
    public final int mode;

    public final ShelveActivity activity;

    public ShelveExitAction(ShelveActivity shelveActivity, int n) {
        super(0);
        this.mode = n;
        this.activity = shelveActivity;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
        ShelveActivity shelveActivity = this.activity;
        // Cleared first, so refreshState runs with no pending query.
        shelveActivity.pendingQuery = null;
        shelveActivity.refreshState();
        return Unit.INSTANCE;
    }
}

package app.receiving;

import com.obvario.wms.pda.ui.receiving.ShelveActivity;

/**
 * mode 0 finishes the activity. Any other mode clears pendingQuery and refreshes the state. Both
 * paths return s1.g_2.b.
 */
public final class ShelveExitAction extends G1.j_2 implements F1.a_2 {
    public final int mode;

    public final ShelveActivity activity;

    public ShelveExitAction(ShelveActivity shelveActivity, int n) {
        super(0);
        this.mode = n;
        this.activity = shelveActivity;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0: {
                this.activity.finish();
                return s1.g_2.b;
            }
        }
        ShelveActivity shelveActivity = this.activity;
        shelveActivity.pendingQuery = null;
        shelveActivity.refreshState();
        return s1.g_2.b;
    }
}

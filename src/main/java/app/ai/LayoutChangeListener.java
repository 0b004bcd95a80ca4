/*
 * Layout-change listener: case 0 calls FabPositioner.updateFabPosition.
 */
package app.ai;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int caseId;
    public final Object owner;

    public LayoutChangeListener(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.caseId) {
            case 0: {
                FabPositioner positioner = (FabPositioner) owner;
                // 仅在竖直方向位置变化时重新摆放
                if (top != oldTop || bottom != oldBottom) {
                    positioner.updateFabPosition();
                }

                return;
            }
        }
    }
}

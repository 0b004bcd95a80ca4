/*
 * Layout-change listener serving two owners, chosen by caseId: case 0 calls
 * FabPositioner.updateFabPosition, and the other case schedules work for a CarouselLayoutManager.
 */
package app.ai;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import tasks.IndexedRunnable;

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
            default: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) this.owner;
                // Any change in the view's bounds queues IndexedRunnable(14, layoutManager)
                // through view.post, so it runs after the current layout pass instead of inside
                // it.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new IndexedRunnable(14, layoutManager));
                }
                return;
            }
        }
    }
}

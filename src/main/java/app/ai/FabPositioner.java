/*
 * Keeps the AI floating button's bottom margin clear of the activity's bottom bar and switches the
 * button's visibility. The size helpers use the decor view's measured size and fall back to
 * display metrics before layout. The parent and container helpers all return those same screen
 * values. fabView and fabParams must be assigned before updateFabPosition or setFabVisible have
 * any effect, and positionLocked stops automatic repositioning.
 */
package app.ai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.ActionCallback;
import kotlin.math.MathKt;
import app.runtime.NullChecks;
import app.ui.HostActivity;
import com.obvario.wms.pda.R;

/**
 * @file AI 悬浮按钮位置管理器
 * 根据底栏是否显示调整 FAB 的底部边距，避免遮挡底栏。
 */
public final class FabPositioner {
    public final HostActivity activity;
    public final ActionCallback onClickAction;

    public ImageView fabView;
    public FrameLayout.LayoutParams fabParams;
    /**
     * When true, updateFabPosition returns at once and leaves the current margin in place.
     */
    public boolean positionLocked;
    /** 是否恢复了上次保存的位置 */
    public boolean hasSavedPosition;

    public FabPositioner(HostActivity activity, FabClickAction onClickAction) {
        NullChecks.checkParameter("activity", activity);
        this.activity = activity;
        this.onClickAction = onClickAction;
    }

    // ==================== 尺寸计算 ====================

    public int getScreenHeight() {
        Integer num = activity.getWindow().getDecorView().getHeight();
        // A decor size of 0 or less means the window has not been laid out yet, so the display
        // metrics value is used instead.
        if (num.intValue() <= 0) {
            num = null;
        }
        return num != null ? num.intValue() : activity.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        Integer num = activity.getWindow().getDecorView().getWidth();
        if (num.intValue() <= 0) {
            num = null;
        }
        return num != null ? num.intValue() : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int dpToPx(int dp) {
        // For example, at density 2.75, 12dp becomes 33 px; roundToInt rounds to the nearest
        // pixel.
        return MathKt.roundToInt(activity.getResources().getDisplayMetrics().density * dp);
    }

    public int dp(int dp) {
        return dpToPx(dp);
    }

    /** 悬浮球所在父布局（窗口）的宽高 */
    public int parentWidth() {
        return getScreenWidth();
    }

    public int parentHeight() {
        return getScreenHeight();
    }

    public int containerWidth() {
        return getScreenWidth();
    }

    public int containerHeight() {
        return getScreenHeight();
    }

    public void setShown(boolean shown) {
        setFabVisible(shown);
    }

    // ==================== 位置调整 ====================

    /**
     * 更新 FAB 位置：如果底栏可见，FAB 应该在底栏上方 12dp；
     * 否则保持在 24dp 底部边距。
     * 位置被锁定、FAB 尚未设置或不是右下角对齐时不处理。
     */
    public void updateFabPosition() {
        if (positionLocked) return;
        ImageView fab = fabView;
        if (fab == null) return;
        FrameLayout.LayoutParams params = fabParams;
        if (params == null) return;
        // 8388693 = Gravity.BOTTOM | Gravity.END
        if (params.gravity != 8388693) return;

        View bar = activity.findViewById(R.id.bottomBar);
        int bottomMargin;
        // 0 is View.VISIBLE. A bar that is missing, hidden or not yet measured falls back to the
        // fixed 24dp margin.
        if (bar != null && bar.getVisibility() == 0 && bar.getHeight() > 0) {
            // For example, a 56 px bar at density 2.0 gives 56 + 24 = 80 px.
            bottomMargin = bar.getHeight() + dpToPx(12);
        } else {
            bottomMargin = dpToPx(24);
        }

        params.bottomMargin = bottomMargin;
        // Setting the params again makes the view re-layout with the new margin.
        fab.setLayoutParams(params);
    }

    /**
     * 显示或隐藏 FAB；显示时再向 FAB 投递一个后续任务。
     */
    public void setFabVisible(boolean visible) {
        if (fabView != null) {
            // This evaluates to 0 (View.VISIBLE) when shown and 8 (View.GONE) when hidden.
            fabView.setVisibility(visible ? 8 - 8 : 8);
        }
        if (visible) {
            View fab = fabView;
            if (fab != null) {
                // post queues the runner on the view's message queue, so it runs after the current
                // call returns rather than immediately.
                fab.post(new DelayedOwnerRunner(this, 0));
            }
        }
    }
}

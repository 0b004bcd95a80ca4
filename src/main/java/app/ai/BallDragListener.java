/*
 * Moves the ball by rewriting its FrameLayout margins as the finger moves. Touch state lives in
 * the holder objects passed in, so it carries from the down event through the moves to the
 * release. Returning false on down, on a release without a drag and on other actions lets the
 * view's own click handling run; only drags are consumed.
 */
package app.ai;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import common.Prefs;
import runtime.BooleanHolder;
import runtime.FloatHolder;
import runtime.IntHolder;
import util.Closeables;
import util.MathUtils;

/**
 * 悬浮球拖动：移动超过触摸阈值后开始拖动，位置限制在容器内；
 * 松手时按球心相对容器宽高的比例持久化位置。
 */
public final class BallDragListener implements View.OnTouchListener {
    public final FloatHolder downRawX;
    public final FloatHolder downRawY;
    public final IntHolder startLeft;
    public final IntHolder startTop;
    public final BooleanHolder dragging;
    public final int touchSlop;
    public final FrameLayout.LayoutParams layoutParams;
    public final FabPositioner owner;

    public BallDragListener(FloatHolder downRawX, FloatHolder downRawY, IntHolder startLeft, IntHolder startTop, BooleanHolder dragging, int touchSlop, FrameLayout.LayoutParams layoutParams, FabPositioner owner) {
        this.downRawX = downRawX;
        this.downRawY = downRawY;
        this.startLeft = startLeft;
        this.startTop = startTop;
        this.dragging = dragging;
        this.touchSlop = touchSlop;
        this.layoutParams = layoutParams;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FloatHolder downRawX = this.downRawX;
        FloatHolder downRawY = this.downRawY;
        IntHolder startLeft = this.startLeft;
        IntHolder startTop = this.startTop;
        BooleanHolder dragging = this.dragging;
        FrameLayout.LayoutParams layoutParams = this.layoutParams;
        FabPositioner owner = this.owner;
        switch (event.getActionMasked()) {
            case 0:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // and view-relative coordinates would shift under the finger.
                downRawX.value = event.getRawX();
                downRawY.value = event.getRawY();
                startLeft.value = view.getLeft();
                startTop.value = view.getTop();
                dragging.value = false;
                return false;
            case 1:
            case 3: {
                if (!dragging.value) {
                    return false;
                }
                // positionLocked is set on every completed drag, even when the size check below
                // skips saving.
                owner.positionLocked = true;
                float containerWidth = owner.containerWidth();
                // Both container sizes must be positive, which avoids dividing by zero before
                // layout.
                if (containerWidth > 0.0F) {
                    float containerHeight = owner.containerHeight();
                    if (containerHeight > 0.0F) {
                        // The ball's centre is stored as a fraction: a left of 800 and a width of
                        // 100 in a 1000 px container give 0.85.
                        float xRatio = (view.getLeft() + view.getWidth() / 2.0F) / containerWidth;
                        SharedPreferences sp = Prefs.sp;
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putFloat("ai_ball_x_ratio", xRatio);
                        editor.apply();
                        float yRatio = (view.getTop() + view.getHeight() / 2.0F) / containerHeight;
                        sp = Prefs.sp;
                        editor = sp.edit();
                        editor.putFloat("ai_ball_y_ratio", yRatio);
                        editor.apply();
                    }
                }
                return true;
            }
            case 2: {
                float dx = event.getRawX() - downRawX.value;
                float dy = event.getRawY() - downRawY.value;
                // Movement within touchSlop on both axes is still treated as a tap. Once either
                // axis exceeds it, dragging stays on until the next down event resets it.
                if (!dragging.value && (Math.abs(dx) > (float) this.touchSlop || Math.abs(dy) > (float) this.touchSlop)) {
                    // 开始拖动：改为左上角对齐，以当前位置作为边距
                    dragging.value = true;
                    layoutParams.gravity = 8388659;
                    layoutParams.leftMargin = view.getLeft();
                    layoutParams.topMargin = view.getTop();
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                }

                if (dragging.value) {
                    // The position is the start position plus the total movement, not a sum of
                    // per-event deltas, so rounding errors never build up.
                    int left = Closeables.roundToInt(startLeft.value + dx);
                    // The bound keeps dp(50) clear of the right edge and becomes 0 when negative;
                    // a width of 1080 with dp(50) = 150 gives 930.
                    int maxLeft = owner.containerWidth() - owner.dp(50);
                    layoutParams.leftMargin = Math.max(0, MathUtils.atMost(left, maxLeft < 0 ? 0 : maxLeft));
                    int top = Closeables.roundToInt(startTop.value + dy);
                    int maxTop = owner.containerHeight() - owner.dp(50);
                    layoutParams.topMargin = Math.max(0, MathUtils.atMost(top, maxTop < 0 ? 0 : maxTop));
                    // Setting the params requests a new layout, which moves the view.
                    view.setLayoutParams(layoutParams);
                    return true;
                }

                return false;
            }
            default:
                return false;
        }
    }
}

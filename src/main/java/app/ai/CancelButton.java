/*
 * A label on the recording overlay that cannot be clicked or focused. It switches between a plain
 * and a highlighted style and reports whether a screen point falls on it. applySelected changes
 * the selection and calls updateStyle only when the selection really changes. hitTest compares raw
 * screen coordinates with the view's on-screen bounds, widened on every side by the overlay's
 * touchSlop.
 */
package app.ai;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import voice.RecordOverlay;

/**
 * 录音引导层上的按钮——手指划到上面时高亮。
 */
public final class CancelButton extends TextView {

    /**
     * Read by updateStyle. Change it through applySelected so the background is rebuilt.
     */
    public boolean selected;
    public final RecordOverlay overlay;

    public CancelButton(RecordOverlay overlay, Context context) {
        super(context);
        this.overlay = overlay;

        setText("取消");
        setTextSize(16f);
        setGravity(Gravity.CENTER);
        // Neither clickable nor focusable, so the view does not consume touches itself.
        setClickable(false);
        setFocusable(false);
        updateStyle();
    }

    public final void updateStyle() {
        int bg  = selected ? ContextCompat.getColor(getContext(), 2131034893) : Color.parseColor("#33FFFFFF");
        int str = selected ? Color.WHITE : Color.parseColor("#99FFFFFF");

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(overlay.dp(26));    // 圆角 26dp
        drawable.setColor(bg);
        drawable.setStroke(overlay.dp(2), str);
        setBackground(drawable);
        setTextColor(Color.WHITE);

        // A selected button grows by 6 percent around its pivot.
        setScaleX(selected ? 1.06f : 1f);
        setScaleY(selected ? 1.06f : 1f);
    }

    /** 屏幕坐标下的命中判定，四周放宽 touchSlop；按钮或引导层不可见时不命中。 */
    public final boolean hitTest(float rawX, float rawY) {
        if (getVisibility() != VISIBLE) return false;
        if (((FrameLayout) overlay.root).getVisibility() != VISIBLE) return false;
        // A view that has not been laid out has zero size and never counts as a hit.
        if (getWidth() == 0 || getHeight() == 0) return false;
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int slop = overlay.touchSlop;
        // Example: a view at screen x 100 with width 200 and slop 16 counts rawX from 84 to 316 as
        // a hit.
        return rawX >= loc[0] - slop && rawX <= loc[0] + getWidth() + slop
                && rawY >= loc[1] - slop && rawY <= loc[1] + getHeight() + slop;
    }

    /** 选中状态变了才重画样式。 */
    public final void applySelected(boolean s) {
        if (selected == s) return;
        selected = s;
        updateStyle();
    }
}

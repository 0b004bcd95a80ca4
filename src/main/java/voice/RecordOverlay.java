/*
 * Builds the hold-to-talk overlay entirely in code: a translucent root, a centred column holding
 * the level ball, title and subtitle, and two cancel buttons anchored to the bottom corners.
 * Callers read the public views and touchSlop, and setCancelArmed switches the subtitle between
 * its two prompts.
 */
package voice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ai.AiBallView;
import app.ai.CancelButton;

/**
 * 按住说话时铺满面板的引导层：中间电平球和提示，左右下角各一个「取消」，手指滑上去松手即放弃。
 */
public final class RecordOverlay {
    public final FrameLayout root;
    public final CancelButton leftButton;
    public final CancelButton rightButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AiBallView levelMeter;
    public final int touchSlop;
    private final float density;

    public RecordOverlay(Context context) {
        // density is read first because every dp() call below depends on it.
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        // A clickable root consumes touches, so views under the overlay do not receive them.
        root.setClickable(true);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        levelMeter = new AiBallView(context);
        center.addView(levelMeter, new LinearLayout.LayoutParams(dp(160), dp(160)));
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20f);
        titleText.setGravity(Gravity.CENTER);
        center.addView(titleText);
        subtitleText = new TextView(context);
        subtitleText.setTextSize(14f);
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setPadding(0, dp(8), 0, 0);
        center.addView(subtitleText);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height, centred in the
        // root.
        root.addView(center, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));

        leftButton = new CancelButton(this, context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(96), dp(52), Gravity.BOTTOM | Gravity.START);
        lp.setMargins(dp(24), 0, 0, dp(48));
        root.addView(leftButton, lp);
        rightButton = new CancelButton(this, context);
        FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(dp(96), dp(52), Gravity.BOTTOM | Gravity.END);
        rp.setMargins(0, 0, dp(24), dp(48));
        root.addView(rightButton, rp);
        // Sets the unarmed prompt so the subtitle has text before first use.
        setCancelArmed(false);
    }

    public int dp(int value) {
        // Truncates toward zero: with density 2.75, dp(52) is 143 and dp(8) is 22.
        return (int) (value * density);
    }

    /** 手指在「取消」上：提示松手取消；否则提示松手识别。 */
    public void setCancelArmed(boolean armed) {
        subtitleText.setText(armed ? "松手取消，这句不要了" : "松手识别，滑到「取消」放弃");
        subtitleText.setTextColor(armed ? Color.parseColor("#FF8A80") : Color.parseColor("#B3FFFFFF"));
        // Keeps the current typeface and only changes its style.
        subtitleText.setTypeface(subtitleText.getTypeface(), armed ? Typeface.BOLD : Typeface.NORMAL);
    }
}

/*
 * Draws an animated voice ball: a filled core whose radius grows slightly with the audio level, a
 * soft glow around it, three expanding and fading rings, and a white-tinted icon on top. Another
 * thread writes level through setLevel. onDraw smooths that value into dispLevel and derives every
 * radius and alpha from it and from the time since attach. It then posts the next frame, so the
 * view redraws continuously.
 */
package app.ai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.obvario.wms.pda.R;

import compat.ContextColors;
import compat.ContextDrawables;
import util.MathUtils;

/**
 * 语音悬浮球：中心圆球随音频电平呼吸变大，外圈三道波纹从球体向外扩散并渐隐。
 */
public final class AiBallView extends View {

    /** 当前音频电平 0..1。 */
    public volatile float level;

    /**
     * Screen density, used to turn ring stroke widths into pixels.
     */
    public final float density;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Drawable icon;
    public long startUy;
    public float dispLevel;

    public AiBallView(Context context) {
        super(context, null);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ContextColors.get(context, R.color.aiRingHot));
        corePaint.setStyle(Paint.Style.FILL);
        corePaint.setColor(ContextColors.get(context, R.color.aiRingCore));
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setColor(ContextColors.get(context, R.color.aiRingCore));
        Drawable d = ContextDrawables.get(context, R.drawable.ic_ai_wave);
        // mutate() gives this view its own drawable state, so the tint below does not change other
        // users of the same resource.
        if (d != null) d = d.mutate();
        if (d != null) d.setTint(ContextColors.get(context, R.color.white));
        icon = d;
    }

    /** 设置当前音频电平（线程安全，视图自绘读取）。 */
    public final void setLevel(float level) { this.level = level; }

    public final float getLevel() { return level; }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ring phase is measured from this moment, so each attach starts the ripple cycle from
        // zero.
        startUy = SystemClock.uptimeMillis();
    }

    @Override
    public final void onDraw(Canvas c) {
        float w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f;
        float max = Math.min(cx, cy);
        // Before layout the size is zero, and drawing stops here without posting another frame.
        if (max <= 0f) return;

        // 电平平滑：发声瞬入、静默缓落
        dispLevel = Math.max(level, dispLevel * 0.86f);
        // A rise in level is taken at once, but a fall is gradual: from 1 down to 0, the smoothed
        // value goes 0.86, 0.74, 0.64 on successive frames. The clamp keeps it in 0..1, so an
        // input of 1.4 draws as 1.
        if (dispLevel < 0f) dispLevel = 0f;
        if (dispLevel > 1f) dispLevel = 1f;
        float lv = dispLevel;

        // 中心球随电平呼吸变大
        float core = max * 0.32f * (1f + 0.06f * lv);
        // With max = 100 and level 0, the core is 32 px and the rings travel across span = 68 px;
        // at level 1 the core is about 33.9 px.
        float span = max - core;
        long now = SystemClock.uptimeMillis();
        float u = ((now - startUy) / 1100f) % 1f;     // 波纹周期约 1.1s
        final int rings = 3;
        // The rings are a third of a cycle apart: at u = 0.5 their t values are 0.5, 0.83 and
        // 0.17.
        for (int i = 0; i < rings; i++) {
            float t = (u + (float) i / rings) % 1f;   // 0 贴核 → 1 触边
            float r = core + span * t;                // 波纹逐渐向外膨胀
            float alpha = (1f - t);                   // 向外逐渐消散
            // At t = 0 the ring alpha is 70 when silent and 220 at full level, falling linearly to
            // 0 at the edge; the stroke goes from 4 to 1.5 times density.
            ringPaint.setAlpha(MathUtils.atMost((int) ((70f + 150f * lv) * alpha), 255));
            ringPaint.setStrokeWidth(density * (1.5f + 2.5f * alpha)); // 越往外越细
            c.drawCircle(cx, cy, r, ringPaint);
        }

        // 球体：随电平变化的柔光 + 实心球体
        corePaint.setAlpha(MathUtils.atMost((int) (28 + 80 * lv), 255));
        // The glow radius is 1.18 times the core when silent and 1.68 times at full level, with
        // alpha from 28 to 108, and the solid body is drawn over it afterwards.
        c.drawCircle(cx, cy, core * (1.18f + 0.5f * lv), corePaint);
        c.drawCircle(cx, cy, core, bodyPaint);

        if (icon != null) {
            // The icon is a square 1.1 times the core radius on each side, centred on the ball.
            float s = core * 1.1f;
            float l = cx - s / 2f, t2 = cy - s / 2f;
            icon.setBounds((int) l, (int) t2, (int) (l + s), (int) (t2 + s));
            icon.draw(c);
        }
        postInvalidateOnAnimation();
    }
}

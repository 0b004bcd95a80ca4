/*
 * Forwards each reported level to the level meter of the panel's recording overlay, and does
 * nothing while the panel has no overlay.
 */
package callbacks;

import app.ai.AiPanelDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import voice.RecordOverlay;

/** 录音线程上报的电平（0..1）交给引导层的电平球。 */
public final class LevelCallback extends Lambda implements ui.LevelListener {
    public final int kind;
    public final AiPanelDialog panel;

    public LevelCallback(int kind, AiPanelDialog panel) {
        // Arity 1 for Kotlin's Lambda base, matching the single level argument.
        super(1);
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public Object invoke(Object level) {
        RecordOverlay overlay = panel.overlay;
        if (overlay != null) {
            // The argument must be a Float; any other type throws ClassCastException.
            overlay.levelMeter.setLevel((Float) level);
        }
        return Unit.INSTANCE;
    }
}

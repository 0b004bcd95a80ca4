/*
 * Turns a press-and-hold on the mic into a recording session on the AI panel. A press starts
 * recording, or first asks for the audio permission. A move highlights whichever cancel button is
 * under the finger. A release either drops the recording or stops it for recognition. Every event
 * returns true; consuming ACTION_DOWN is what makes Android send the later move and up events
 * here.
 */
package gesture;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ai.AiPanelDialog;
import app.ai.CancelButton;
import app.ai.VoiceState;
import voice.RecordOverlay;

/**
 * 话筒按住说话：按下开始录音（没有录音权限先申请），滑到「取消」上松手放弃，其余松手去识别。
 */
public final class RecordTouchListener implements View.OnTouchListener {
    public final int kind;
    public final AiPanelDialog panel;

    public RecordTouchListener(int kind, AiPanelDialog panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AiPanelDialog p = panel;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A press while recording or while waiting for permission does nothing, so
                // sessions never overlap.
                if (p.state != VoiceState.Idle) return true;
                if (ContextCompat.checkSelfPermission(p.activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The state changes before the launcher starts, so further presses are ignored
                    // until the permission result arrives.
                    p.state = VoiceState.RequestingPermission;
                    p.micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
                    return true;
                }
                p.startRecording();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                RecordOverlay overlay = p.overlay;
                if (p.state != VoiceState.Recording || overlay == null) return true;
                CancelButton left = overlay.leftButton;
                CancelButton right = overlay.rightButton;
                // The left button takes priority. The right one is tested only if the left misses,
                // so at most one is highlighted.
                boolean onLeft = left.hitTest(event.getRawX(), event.getRawY());
                boolean onRight = !onLeft && right.hitTest(event.getRawX(), event.getRawY());
                left.applySelected(onLeft);
                right.applySelected(onRight);
                // Armed when either button is under the finger, letting the overlay show that a
                // release will cancel.
                overlay.setCancelArmed(onLeft || onRight);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A release after a permission request, or with no active recording, is ignored.
                if (p.state != VoiceState.Recording) return true;
                RecordOverlay overlay = p.overlay;
                // ACTION_CANCEL always cancels, for example when a parent takes over the gesture.
                // Otherwise a release counts as a cancel only over either cancel button, and never
                // when the overlay is null.
                boolean cancel = event.getActionMasked() == MotionEvent.ACTION_CANCEL
                        || (overlay != null && (overlay.leftButton.hitTest(event.getRawX(), event.getRawY())
                        || overlay.rightButton.hitTest(event.getRawX(), event.getRawY())));
                if (cancel) {
                    // The message explains that this utterance will not be sent. false skips
                    // recognition.
                    p.stopRecording("已取消，这句不发", false);
                } else {
                    // No message, and true sends the recording on to recognition.
                    p.stopRecording(null, true);
                }
                return true;
            }
            default:
                return true;
        }
    }
}

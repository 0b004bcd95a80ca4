/*
 * Receives a permission result and treats target as an AiAssistant. If its panel is still waiting
 * on the permission, the panel returns to Idle. It then toasts whether recording was allowed. The
 * panel reset runs even when the assistant has no context; only the toast needs one.
 */
package app.ui.action;

import androidx.activity.result.ActivityResultCallback;

import app.ai.AiAssistant;
import app.ai.AiPanelDialog;
import app.ai.VoiceState;
import util.CoroutineUtils;

/**
 * 权限申请结果。类型 3：AI 面板的录音权限，允许后提示再按住说话，拒绝则提示用不了语音。
 */
public final class ActionResultListener implements ActivityResultCallback<Boolean> {
    public final int type;
    public final Object target;

    public ActionResultListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        AiAssistant ai = (AiAssistant) target;
        AiPanelDialog panel = ai.panel;
        // Checking the state first leaves a panel that has already moved on untouched.
        if (panel != null && panel.state == VoiceState.RequestingPermission) {
            panel.state = VoiceState.Idle;
        }
        if (ai.context == null) return;
        if (Boolean.TRUE.equals(granted)) {
            CoroutineUtils.showToast(ai.context, "已允许录音，请再按住话筒说话", false);
        } else {
            CoroutineUtils.showToast(ai.context, "没有录音权限，用不了语音输入，可以打字或点话术", true);
        }
    }
}

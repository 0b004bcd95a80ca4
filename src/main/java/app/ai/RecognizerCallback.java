/*
 * Receives the end of one speech-recognition session for an AiPanelDialog and updates that panel.
 * Both handlers first check that this object is still the panel's current asrCallback, so results
 * from a replaced session are ignored. They then clear that field and set the state to Idle. A
 * cancelled session keeps onError silent and makes onFinal discard its text. Otherwise the mic
 * button and input hint are restored, and the panel shows an error message, a retry prompt or the
 * trimmed text.
 */
package app.ai;

import android.util.Log;

import com.obvario.wms.pda.R;

import kotlin.text.StringsKt;
import util.CoroutineUtils;

/**
 * 识别回调。回调触发时检查：当前是否已取消（cancelled）？
 */
public final class RecognizerCallback {

        public final AiPanelDialog recognizer;

        public RecognizerCallback(AiPanelDialog recognizer) {
            this.recognizer = recognizer;
        }


        /** 会话是否已取消，取消则丢弃识别结果 */
        public volatile boolean cancelled = false;

        public void onError(int code, String message) {
            // Clearing asrCallback just below means any further callback from this session returns
            // here without acting.
            if (this.recognizer.asrCallback != this) return;
            // 结束此 recognizeCallback
            this.recognizer.asrCallback = null;
            this.recognizer.state = VoiceState.Idle;

            Log.w(this.recognizer.logTag, "onError " + code + "， " + message);


            // 取消：倾听向导不播报错误了
            if (!this.cancelled) {
                // 请求异常：恢复原按钮状态
                this.recognizer.restoreMicButton();
                // 倾听向导
                (this.recognizer.binding).input.setHint(
                        this.recognizer.activity.getString(R.string.listening_ready_hint)
                );
                // 提示错误信息
                CoroutineUtils.showMessage(
                        this.recognizer.activity,
                        "语音识别失败（" + code + "）：" +
                                (StringsKt.isBlank(message) ? "再试一次" : message),
                        false
                );
            }
        }

        public void onFinal(String text) {

            if (this.recognizer.asrCallback != this) return;
            // 结束此 recognizeCallback
            this.recognizer.asrCallback = null;
            this.recognizer.state = VoiceState.Idle;

            // 取消录入了，不再输入录入信息
            if (this.cancelled) {
                Log.w(this.recognizer.logTag, "onFinal 已取消，丢弃：" + text);
                return;
            }

            // 恢复原按钮状态
            this.recognizer.restoreMicButton();
            // 倾听向导
            (this.recognizer.binding).input
                    .setHint(this.recognizer.activity.getString(R.string.listening_ready_hint));

            String t = StringsKt.trim(text).toString();
            // Because the text is trimmed first, whitespace-only text such as three spaces counts
            // as empty and prompts a retry instead of replacing the input.
            if (t.length() == 0) {
                Log.w(this.recognizer.logTag, "onFinal 没听清，再说一次？ " + text);
                // 提醒：没听清，提示再说一次
                CoroutineUtils.showMessage(this.recognizer.activity, "没听清，再说一次？", false);
                return;
            }

            Log.w(this.recognizer.logTag, "onFinal " + text);
            this.recognizer.replaceInput(t);
        }


}

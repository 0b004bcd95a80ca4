/*
 * Builds and runs a bottom-sheet assistant panel. The constructor inflates a layout and looks up
 * each child view in turn, throwing a NullPointerException that names the first view it cannot
 * find. It then wires listeners and sets the content. Messages are added as views to the message
 * list, a scroll to the bottom is posted, and each message is reported to chatListener along with
 * a Role. Push-to-talk moves state from Idle to Recording in startRecording and then to
 * Recognizing in stopRecording. These steps share overlay, recordSession and asrCallback.
 * dismissPanel stops any live recording before it closes the dialog.
 */
package app.ai;

import android.graphics.Color;
import android.media.AudioRecord;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.iflytek.sparkchain.core.asr.ASR;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import app.ui.HostActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import speech.recognition.AsrCallbackAdapter;
import speech.recognition.AudioReader;
import speech.recognition.AudioRecorder;
import speech.recognition.RecordState;
import speech.recognition.XunfeiAsr;
import callbacks.LevelCallback;
import app.assist.ChatHistory;
import app.assist.Role;
import databinding.AiPanelBinding;
import gesture.RecordTouchListener;
import speech.AsrHolder;
import tasks.ScrollToBottom;
import util.CoroutineUtils;
import util.PermissionLauncher;
import voice.RecordOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * AI 助手面板对话框：消息卡片、用户气泡、输入框，以及按住说话的语音输入。
 */
public final class AiPanelDialog {

    // ---- 构造依赖 ----
    public final HostActivity activity;
    /**
     * Receives the trimmed, non-empty input text from sendInput.
     */
    public final Function1 inputSender;
    public final Function0 onConfirmPending;
    public final Function0 onCancelPending;
    public final Function0 onReplaceClick;
    public final Function0 onChipClick;
    public final PermissionLauncher micPermissionLauncher;
    public final Function0 onCloseClick;

    // ---- 视图绑定 ----
    public final AiPanelBinding binding;
    /**
     * Created in the constructor with a style taken from the activity theme when that theme
     * defines one.
     */
    public final BottomSheetDialog dialog;

    // ---- UI 状态 ----
    public VoiceState state = VoiceState.Idle;
    /**
     * Created on the first startRecording and reused afterwards. It stays null if neither the
     * content view nor the decor view is a ViewGroup.
     */
    public RecordOverlay overlay;        // 全屏录音引导层
    /**
     * Set only while the microphone is open. stopRecording stops it and sets it to null, and a
     * failed open also sets it to null.
     */
    public AudioRecorder recordSession;  // 当前一次录音会话
    /**
     * Callback for the current recognition. Setting its cancelled flag marks the utterance as
     * dropped, and startRecording clears this field when it fails.
     */
    public RecognizerCallback asrCallback;

    // ---- 助手消息确认卡片 ----
    public View confirmRow;

    /**
     * Optional observer that receives a Role and the text for every user bubble or assistant card
     * added. If it is null, nothing is reported.
     */
    public Function2 chatListener;
    /**
     * dismissPanel dismisses it first when it is non-null.
     */
    public PopupWindow popup;
    public final String logTag = "AiPanelDialog";

    // ---- setup ----

    public AiPanelDialog(
            HostActivity activity,
            InputHandler inputSender,
            SessionClearAction onConfirmPending,
            SessionClearAction onCancelPending,
            SessionClearAction onReplaceClick,
            SessionClearAction onChipClick,
            PermissionLauncher micPermissionLauncher,
            SessionClearAction onCloseClick) {
        this.activity = activity;
        this.inputSender = inputSender;
        this.onConfirmPending = onConfirmPending;
        this.onCancelPending = onCancelPending;
        this.onReplaceClick = onReplaceClick;
        this.onChipClick = onChipClick;
        this.micPermissionLauncher = micPermissionLauncher;
        this.onCloseClick = onCloseClick;

        // Inflated with a null parent, so the layout params of the XML root are ignored until
        // setContentView adopts the root.
        View root = LayoutInflater.from(activity).inflate(2131427466, null, false);
        // missingId always holds the ID being looked up. When a lookup returns null, control falls
        // out of the nested ifs with that ID ready for the error message.
        int missingId = 2131230824;
        ImageButton clearButton = (ImageButton) CoroutineUtils.findChildViewById(root, 2131230824);
        if (clearButton != null) {
            missingId = 2131230830;
            ImageButton micButton = (ImageButton) CoroutineUtils.findChildViewById(root, 2131230830);
            if (micButton != null) {
                missingId = 2131230831;
                TextView closeButton = (TextView) CoroutineUtils.findChildViewById(root, 2131230831);
                if (closeButton != null) {
                    missingId = 2131230842;
                    MaterialButton sendButton = (MaterialButton) CoroutineUtils.findChildViewById(root, 2131230842);
                    if (sendButton != null) {
                        missingId = 2131230935;
                        EditText inputField = (EditText) CoroutineUtils.findChildViewById(root, 2131230935);
                        if (inputField != null) {
                            missingId = 2131231013;
                            LinearLayout messageList = (LinearLayout) CoroutineUtils.findChildViewById(root, 2131231013);
                            if (messageList != null) {
                                missingId = 2131231216;
                                ScrollView scrollView = (ScrollView) CoroutineUtils.findChildViewById(root, 2131231216);
                                if (scrollView != null) {
                                    missingId = 2131231285;
                                    TextView statusText = (TextView) CoroutineUtils.findChildViewById(root, 2131231285);
                                    if (statusText != null) {
                                        missingId = 2131231302;
                                        TextView hintText = (TextView) CoroutineUtils.findChildViewById(root, 2131231302);
                                        if (hintText != null) {
                                            missingId = 2131231314;
                                            TextView modelStatusText = (TextView) CoroutineUtils.findChildViewById(root, 2131231314);
                                            if (modelStatusText != null) {
                                                missingId = 2131231317;
                                                TextView offlineHintText = (TextView) CoroutineUtils.findChildViewById(root, 2131231317);
                                                if (offlineHintText != null) {
                                                    missingId = 2131231324;
                                                    TextView noticeText = (TextView) CoroutineUtils.findChildViewById(root, 2131231324);
                                                    if (noticeText != null) {
                                                        // The root is cast to LinearLayout, so a root of any
                                                        // other type fails here with ClassCastException.
                                                        LinearLayout rootLayout = (LinearLayout) root;
                                                        // The binding keeps the root and every looked-up
                                                        // child, so later methods never search the view tree
                                                        // again.
                                                        this.binding = new AiPanelBinding(rootLayout, clearButton, micButton,
                                                                closeButton, sendButton, inputField, messageList, scrollView,
                                                                statusText, hintText, modelStatusText, offlineHintText, noticeText);

                                                        // 对话框主题：优先取主题属性里配置的样式
                                                        TypedValue value = new TypedValue();
                                                        // resolveAttribute with resolveRefs set to true
                                                        // follows references to the final resource ID. If
                                                        // the theme lacks the attribute, the fixed fallback
                                                        // style is used.
                                                        int themeResId = activity.getTheme().resolveAttribute(2130903163, value, true)
                                                                ? value.resourceId : 2131821099;
                                                        BottomSheetDialog dialog = new BottomSheetDialog(activity, themeResId);
                                                        this.dialog = dialog;

                                                        // 绑定点击 / 触摸 / 编辑监听 回调
                                                        clearButton.setOnClickListener(new PanelClickListener(this, 0));
                                                        // Each PanelClickListener gets the panel and a
                                                        // distinct integer, so one listener class serves
                                                        // several views.
                                                        hintText.setOnClickListener(new PanelClickListener(this, 1));
                                                        statusText.setOnClickListener(new PanelClickListener(this, 2));
                                                        sendButton.setOnClickListener(new PanelClickListener(this, 3));
                                                        closeButton.setOnClickListener(new PanelClickListener(this, 4));
                                                        // The mic button gets a touch listener rather than a
                                                        // click listener, so it sees the whole press
                                                        // gesture, not only a completed tap.
                                                        micButton.setOnTouchListener(new RecordTouchListener(1, this));
                                                        inputField.setOnEditorActionListener(new InputActionListener(0, this));

                                                        // The content is set before the window is fetched
                                                        // and configured below.
                                                        dialog.setContentView(rootLayout);

                                                        // 键盘弹起时调整窗口大小，输入框不被挡住
                                                        Window win = dialog.getWindow();
                                                        if (win != null) {
                                                            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                                        }

                                                        dialog.setOnShowListener(new BottomSheetShowListener(this));
                                                        // Every dismissal passes through this listener,
                                                        // whether it comes from the back key, a tap outside
                                                        // or dismissPanel.
                                                        dialog.setOnDismissListener(new DialogDismissListener(0, this));
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns that ID
        // into its full resource name for the message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    // ---- 助手消息卡片 ----

    /**
     * 添加一张助手消息卡片。defaultsMask 按位标记哪些参数取默认值：
     * 4 = details 为空列表，8 = 不带确认按钮，0x10 = 没有重发文本。
     */
    public static void addMessageCard(AiPanelDialog panel, Boolean ok, String card, List body,
                                      boolean confirmable, String continuable, int defaultsMask) {
        // Each set bit overrides the argument the caller passed. For example, mask 0x1C is 4 + 8 +
        // 0x10, so it ignores body, confirmable and continuable together.
        if ((defaultsMask & 4) != 0) {
            body = CollectionsKt.emptyList();
        }
        if ((defaultsMask & 8) != 0) {
            confirmable = false;
        }
        // retry stays null unless continuable has non-whitespace text, and only a non-null retry
        // builds the resend row.
        String retry = null;
        if ((defaultsMask & 0x10) != 0) {
            continuable = null;
        }
        HostActivity activity = panel.activity;
        LinearLayout wrap = new LinearLayout(activity);
        wrap.setOrientation(LinearLayout.VERTICAL);
        wrap.setBackground(ContextCompat.getDrawable(activity, 2131165309));
        // Padding is 12dp converted by dp(). On a screen with density 2.0 that is 24px on every
        // side.
        int p = panel.dp(12);
        wrap.setPadding(p, p, p, p);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card fills the list's width and
        // wraps its own height.
        LinearLayout.LayoutParams wrapLp = new LinearLayout.LayoutParams(-1, -2);
        wrapLp.topMargin = panel.dp(8);
        wrap.setLayoutParams(wrapLp);

        TextView title = new TextView(activity);
        title.setText(card);
        title.setTextSize(14f);
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
        int titleColor;
        // ok is a nullable Boolean with three outcomes: true, false and null each pick a different
        // title color. Calling equals on the constant avoids unboxing a null.
        if (Boolean.TRUE.equals(ok)) titleColor = 2131034897;
        else if (Boolean.FALSE.equals(ok)) titleColor = 2131034893;
        else titleColor = 2131034909;
        title.setTextColor(ContextCompat.getColor(activity, titleColor));
        wrap.addView(title);

        // body must hold Strings. The unchecked cast throws ClassCastException at the first
        // element that is not a String.
        for (String line : (List<String>) body) {
            TextView row = new TextView(activity);
            row.setText(line);
            row.setTextSize(13f);
            row.setTextColor(ContextCompat.getColor(activity, 2131034910));
            row.setPadding(0, panel.dp(6), 0, 0);
            wrap.addView(row);
        }

        if (confirmable) {
            LinearLayout btnRow = new LinearLayout(activity);
            btnRow.setOrientation(LinearLayout.HORIZONTAL);
            btnRow.setGravity(Gravity.END);
            btnRow.setPadding(0, panel.dp(10), 0, 0);
            // The tag lets this row be found again with findViewWithTag a few lines below.
            btnRow.setTag("ai_confirm_row");
            // The two ConfirmRowAction instances differ only in their index, 0 for Cancel and 1
            // for Confirm.
            btnRow.addView(panel.createActionButton("取消", false, new ConfirmRowAction(panel, 0)));
            btnRow.addView(panel.createActionButton("确认执行", true, new ConfirmRowAction(panel, 1)));
            wrap.addView(btnRow);
        }

        // 有非空白的重发文本时，给一个「改一下重发」按钮
        if (continuable != null) {
            if (!StringsKt.isBlank(continuable)) {
                retry = continuable;
            }
            if (retry != null) {
                LinearLayout retryRow = new LinearLayout(activity);
                retryRow.setOrientation(LinearLayout.HORIZONTAL);
                retryRow.setGravity(Gravity.END);
                retryRow.setPadding(0, panel.dp(10), 0, 0);
                retryRow.addView(panel.createActionButton("改一下重发", false, new RetryAction(panel, 0, retry)));
                wrap.addView(retryRow);
            }
        }

        // confirmRow keeps only the newest confirmable card's row. A later confirmable card
        // replaces it, and cards without confirm buttons leave it unchanged.
        if (confirmable) panel.confirmRow = wrap.findViewWithTag("ai_confirm_row");

        final AiPanelBinding b = panel.binding;
        b.messageList.addView(wrap);
        // The scroll is posted to the scroll view's queue instead of running inline, so it runs
        // after this call returns.
        b.scrollView.post(new ScrollToBottom(13, panel));

        Function2 listener = panel.chatListener;
        if (listener != null) {
            Role role = Role.BOT;
            Gson gson = ChatHistory.gson;
            // 标题和明细逐行去掉首尾空白，丢掉空行后交给监听者
            List lines = CollectionsKt.plus((Iterable) StringsKt.lines(card), (Iterable) body);
            ArrayList trimmed = new ArrayList<>(lines.size());
            for (String line : (List<String>) lines) {
                trimmed.add(StringsKt.trim(line).toString());
            }
            ArrayList nonEmpty = new ArrayList<>();
            for (Object line : trimmed) {
                if (((String) line).length() > 0) {
                    nonEmpty.add(line);
                }
            }
            listener.invoke(role, String.join("\n", nonEmpty));
        }
    }

    /**
     * 用户气泡：靠右显示，长按有菜单。
     */
    public final void addUserMessage(String text) {
        final AiPanelBinding b = this.binding;
        TextView bubble = new TextView(activity);
        bubble.setText(text);
        bubble.setTextSize(14f);
        bubble.setTextColor(ContextCompat.getColor(activity, 2131034914));
        bubble.setBackground(ContextCompat.getDrawable(activity, 2131165310));
        int ph = dp(12);
        int pv = dp(9);
        bubble.setPadding(ph, pv, ph, pv);
        // The long-click listener receives the bubble view and the original text.
        bubble.setOnLongClickListener(new TextLongClickListener(this, bubble, text));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.END;          // 消息列表是纵向 LinearLayout，子项靠右
        lp.topMargin = dp(10);
        bubble.setLayoutParams(lp);

        b.messageList.addView(bubble);
        b.scrollView.post(new ScrollToBottom(13, this));

        // Unlike cards, user text goes to the listener exactly as given, with no trimming and no
        // removal of blank lines.
        Function2 listener = chatListener;
        if (listener != null) listener.invoke(Role.USER, text);
    }

    // ---- 面板 ----

    public final void dismissPanel() {
        // Teardown order: the popup closes first, then a live recording is stopped without
        // recognition, then the callback is cancelled, and the dialog is dismissed last.
        PopupWindow p = popup;
        if (p != null) p.dismiss();
        if (state == VoiceState.Recording) {
            // With recognize set to false, stopRecording hides the overlay and shows the reason as
            // a toast.
            stopRecording("已关闭面板", false);
        }
        RecognizerCallback callback = asrCallback;
        // This also covers the Recognizing state, where stopRecording returns early, by marking
        // any pending result to be ignored.
        if (callback != null) callback.cancelled = true;
        RecordOverlay overlay = this.overlay;
        if (overlay != null) {
            ((CancelButton) overlay.leftButton).applySelected(false);
            ((CancelButton) overlay.rightButton).applySelected(false);
            overlay.setCancelArmed(false);
        }
        // The isShowing check keeps a repeated call from dismissing the dialog a second time.
        if (dialog.isShowing()) dialog.dismiss();
    }

    // ---- 工具 ----

    public final int dp(int value) {
        // Truncates rather than rounds: 9dp at density 1.5 is 13.5, which becomes 13 pixels.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public final void replaceInput(String text) {
        Editable editable = binding.inputField.getText();
        String line = editable != null ? StringsKt.trim(editable.toString()).toString() : null;
        if (line == null) line = "";
        // Replaces without asking when the field is empty after trimming or already holds the same
        // text apart from surrounding whitespace. Otherwise the user confirms in a dialog.
        if (line.length() == 0 || line.equals(StringsKt.trim(text).toString())) {
            setInputText(text);
            return;
        }
        // 输入框里还有别的内容时先问一句
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("替换输入框里的内容？");
        builder.setMessage("输入框里还有没发出去的内容，替换之后就没了。");
        // The positive button's listener carries the new text. Cancel passes a null listener, so
        // that button only closes the dialog.
        ReplaceInputListener onReplace = new ReplaceInputListener(this, 0, text);
        builder.setPositiveButton("替换", onReplace);
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Undoes the overlay and the mic button's enlarged scale after a failed start. It does not
     * touch state, so callers must reset state themselves.
     */
    public final void restoreMicButton() {
        RecordOverlay overlay = this.overlay;
        if (overlay != null) {
            ((FrameLayout) overlay.root).setVisibility(View.GONE);
            ((CancelButton) overlay.leftButton).applySelected(false);
            ((CancelButton) overlay.rightButton).applySelected(false);
        }
        // Scales back to 1 over the same 120ms that startRecording uses for the 1.12 scale-up.
        binding.micButton.animate().scaleX(1f).scaleY(1f).setDuration(120L).start();
    }

    /**
     * Builds a TextView styled as a button. primary selects the alternate text color and
     * background.
     */
    public final TextView createActionButton(String text, boolean primary, app.common.ActionCallback onClick) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextSize(14f);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(ContextCompat.getColor(activity, primary ? 2131034914 : 2131034910));
        b.setBackground(ContextCompat.getDrawable(activity, primary ? 2131165307 : 2131165308));
        int ph = dp(18);
        int pv = dp(9);
        b.setPadding(ph, pv, ph, pv);
        b.setMinWidth(dp(72));
        b.setClickable(true);
        b.setOnClickListener(new ActionClickListener(onClick, 0));
        // The params are LinearLayout ones because these buttons go into horizontal LinearLayout
        // rows. The 8dp start margin spaces adjacent buttons apart.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMarginStart(dp(8));
        b.setLayoutParams(lp);
        return b;
    }

    // ---- 输入框 ----

    /** 忙碌时禁用发送、麦克风和输入框。 */
    public final void setInputBusy(boolean busy) {
        final AiPanelBinding b = this.binding;
        boolean enabled = !busy;
        b.sendButton.setEnabled(enabled);
        b.micButton.setEnabled(enabled);
        b.inputField.setEnabled(enabled);
    }

    public final void setInputText(String text) {
        final AiPanelBinding b = this.binding;
        b.inputField.setText(text);
        EditText field = b.inputField;
        CharSequence current = field.getText();
        // Puts the cursor at the end of the new text. If getText returns null, the cursor falls
        // back to position 0.
        field.setSelection(current != null ? current.length() : 0);
        b.inputField.requestFocus();
    }

    public final void showModelStatus(String model, boolean online) {
        final AiPanelBinding b = this.binding;
        // Offline shows the fixed-phrase label whatever the model is. Online with a blank model
        // shows the plain online label. Otherwise it appends a separator and the model name, so
        // model "x" gives the online label followed by " · x".
        b.modelStatusText.setText(!online ? "仅固定话术"
                : StringsKt.isBlank(model) ? "大模型在线" : "大模型在线 · ".concat(model));
        // The hint text is rewritten only when going offline. When online it is hidden and keeps
        // its previous text.
        b.offlineHintText.setVisibility(online ? View.GONE : View.VISIBLE);
        if (!online) {
            b.offlineHintText.setText("后台还没配大模型（或者现在连不上服务器）。固定话术照常能用；自由说法要管理员在后台「AI 助手设置」里配好，本机不需要填任何 Key。");
        }
    }

    public final void showNotice(String text) {
        final AiPanelBinding b = this.binding;
        b.noticeText.setText(text);
        b.noticeText.setVisibility(View.VISIBLE);
    }

    /** 执行或理解中：显示状态行，并禁用输入。 */
    public final void setLoading(boolean loading) {
        // Goes through setInputBusy, so loading and busy share the same enabled flags. Ending
        // loading turns the send button, mic button and input field back on.
        setInputBusy(loading);
        binding.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void showStatus(String text) {
        // Status text is shown in the notice view, not in the statusText view.
        showNotice(text);
    }

    public final void close() {
        // close and dismiss both delegate to dismissPanel, so teardown lives in one place.
        dismissPanel();
    }

    public final void dismiss() {
        dismissPanel();
    }

    /** 同 addMessageCard（参数与默认位掩码相同） */
    public static void addReply(AiPanelDialog panel, Boolean ok, String card, List body,
                                boolean confirmable, String continuable, int defaultsMask) {
        addMessageCard(panel, ok, card, body, confirmable, continuable, defaultsMask);
    }

    // ---- 录音流程 ----

    public final void startRecording() {
        // State is set to Recording before anything can fail, so every failure path below must
        // reset it to Idle.
        state = VoiceState.Recording;
        RecordOverlay overlay = this.overlay;
        // code starts at -1. If the recognizer is already running, compareAndSet fails, code stays
        // -1, and the method takes the failure path.
        int code = -1;
        if (overlay == null) {
            // 引导层挂到对话框的内容区（没有就用 DecorView），铺满整个窗口
            ViewGroup deco = (ViewGroup) dialog.findViewById(android.R.id.content);
            if (deco == null) {
                Window window = dialog.getWindow();
                View decorView = window != null ? window.getDecorView() : null;
                deco = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
            }
            // If no ViewGroup is found, the overlay stays null and recording goes ahead without
            // it.
            if (deco != null) {
                overlay = new RecordOverlay(activity);
                deco.addView((FrameLayout) overlay.root, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.overlay = overlay;
            }
        }
        // The overlay is reset on every start because a reused one may still show hidden buttons
        // and the recognizing title left by the last stopRecording.
        if (overlay != null) {
            CancelButton left = (CancelButton) overlay.leftButton;
            left.applySelected(false);
            CancelButton right = (CancelButton) overlay.rightButton;
            right.applySelected(false);
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            ((TextView) overlay.titleText).setText("正在听…");
            overlay.levelMeter.setLevel(0f);
            overlay.setCancelArmed(false);
            ((FrameLayout) overlay.root).setVisibility(View.VISIBLE);
        }
        // Enlarges the mic button by 12 percent as press feedback. restoreMicButton undoes this.
        binding.micButton.animate().scaleX(1.12f).scaleY(1.12f).setDuration(120L).start();

        // 1) 初始化 SDK 并启动讯飞听写
        AsrHolder holder = XunfeiAsr.Companion;
        holder.getInstance().init(activity);
        // A fresh callback is made for each recording, so cancelling an earlier one cannot affect
        // this one.
        RecognizerCallback callback = new RecognizerCallback(this);
        asrCallback = callback;
        XunfeiAsr recognizer = holder.getInstance();
        // compareAndSet makes starting exclusive: only the caller that changes running from false
        // to true sets up the engine.
        if (recognizer.running.compareAndSet(false, true)) {
            // Removes any releaseTask still queued on the main handler before the recognizer is
            // reused.
            XunfeiAsr.mainHandler.removeCallbacks(recognizer.releaseTask);
            recognizer.owner = callback;
            // Per-session fields are reset so partial text and the finished flag from an earlier
            // recognition do not carry over.
            recognizer.partialText = "";
            recognizer.finished = false;
            ASR engine = new ASR("zh_cn", "iat", "mandarin");
            engine.language("zh_cn");
            engine.domain("iat");
            engine.accent("mandarin");
            engine.ptt(true);
            engine.dwa("wpgs");
            engine.vadEos(8000);
            // The adapter is given both the recognizer and this session's callback.
            engine.registerCallbacks(new AsrCallbackAdapter(recognizer, callback));
            recognizer.asr = engine;
            code = engine.start("XunfeiAsr");
            // If start returns a nonzero code, the recognizer is rolled back to not running so a
            // later attempt can start.
            if (code != 0) {
                recognizer.running.set(false);
                recognizer.owner = null;
                recognizer.asr = null;
                // 只提示一次（下面的 Toast）：回调标成已取消，不再自己报错
                callback.cancelled = true;
                callback.onError(code, "start 失败：" + code);
            }
        }
        VoiceState idle = VoiceState.Idle;
        // Covers both a failed start and a recognizer that was already in use, where code is still
        // -1.
        if (code != 0) {
            asrCallback = null;
            state = idle;
            restoreMicButton();
            CoroutineUtils.showToast(activity, "语音输入开不起来：" + code, false);
            return;
        }

        // 2) 开麦：16 kHz 单声道 16 位 PCM，每块 40 ms
        AudioRecorder session = new AudioRecorder();
        session.state = RecordState.Idle;
        recordSession = session;
        LevelCallback onChunk = new LevelCallback(3, this);
        RecordState current = session.state;
        RecordState recording = RecordState.Recording;
        // The session was just created in the Idle state, so this branch always runs here.
        if (current != recording) {
            // 16 and 2 are the platform values for mono input and 16-bit PCM. A result of zero or
            // less means the format is rejected or the query failed.
            int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
            RecordState error = RecordState.Error;
            if (minBufferSize <= 0) {
                session.state = error;
            } else {
                // 16000 samples per second × 0.04 s × 2 bytes per sample gives 1280 bytes per 40ms
                // chunk.
                int chunkBytes = (int) (16000 * 0.04 * 2);
                byte[] buffer = new byte[chunkBytes];
                AudioRecord record;
                try {
                    int doubleChunk = chunkBytes * 2;
                    // Source 1 is the microphone. The buffer is at least two chunks: a minimum of
                    // 1024 bytes becomes 2560, while a minimum of 4096 is kept as it is.
                    record = new AudioRecord(1, 16000, 16, 2, minBufferSize < doubleChunk ? doubleChunk : minBufferSize);
                } catch (SecurityException e) {
                    session.state = error;
                    record = null;
                }
                if (record != null) {
                    session.audioRecord = record;
                    record.startRecording();
                    session.state = recording;
                    // Reading runs on a separate thread at maximum priority. As a daemon thread,
                    // it does not keep the JVM alive.
                    Thread thread = new Thread(new AudioReader(session, record, buffer, onChunk), "XunfeiAsr-AudioRecord");
                    thread.setPriority(Thread.MAX_PRIORITY);
                    thread.setDaemon(true);
                    thread.start();
                    session.thread = thread;
                }
            }
        }
        // Reached in the Idle or Error state. Recognition has already started, so it is stopped
        // before returning.
        if (session.state != recording) {
            // 麦克风打不开：关掉刚起的识别
            asrCallback = null;
            XunfeiAsr.Companion.getInstance().stopRecognition();
            recordSession = null;
            state = idle;
            restoreMicButton();
            CoroutineUtils.showToast(activity, "麦克风打不开，换成输入框或话术吧", false);
            return;
        }
        // Only reached once both the recognizer and the microphone are running. stopRecording
        // replaces this hint when it recognizes.
        binding.inputField.setHint("🎙️ 正在听……松手自动识别");
    }

    /**
     * 结束录音。recognize 为 true 时显示「正在识别」等结果；
     * 为 false 时丢弃这一句，隐藏引导层，reason 不为 null 就提示出来。
     */
    public final void stopRecording(String reason, boolean recognize) {
        // The guard makes repeated calls harmless: only the first call after a successful start
        // goes further.
        if (state != VoiceState.Recording) return;
        // State becomes Recognizing even when recognize is false. This method never sets it back
        // to Idle.
        state = VoiceState.Recognizing;

        RecordOverlay overlay = this.overlay;
        if (overlay != null) {
            ((CancelButton) overlay.leftButton).applySelected(false);
            ((CancelButton) overlay.rightButton).applySelected(false);
            overlay.setCancelArmed(false);
        }

        AudioRecorder session = this.recordSession;
        if (session != null) {
            // The microphone session is stopped before recognition is told to stop at the end.
            session.stop();
        }
        this.recordSession = null;

        if (recognize) {
            RecordOverlay current = this.overlay;
            if (current != null) {
                CancelButton left = (CancelButton) current.leftButton;
                left.setVisibility(View.GONE);
                CancelButton right = (CancelButton) current.rightButton;
                right.setVisibility(View.GONE);
                left.applySelected(false);
                right.applySelected(false);
                ((TextView) current.titleText).setText("正在识别…");
                TextView subtitle = (TextView) current.subtitleText;
                subtitle.setText("马上就好");
                subtitle.setTextColor(Color.parseColor("#B3FFFFFF"));
                subtitle.setTypeface(subtitle.getTypeface(), android.graphics.Typeface.NORMAL);
            }
            binding.inputField.setHint("⏳ 正在识别……");
        } else {
            RecordOverlay current = this.overlay;
            if (current != null) {
                ((FrameLayout) current.root).setVisibility(View.GONE);
                ((CancelButton) current.leftButton).applySelected(false);
                ((CancelButton) current.rightButton).applySelected(false);
            }
            RecognizerCallback callback = asrCallback;
            if (callback != null) {
                // The cancelled flag marks this discarded utterance, so the callback does not
                // report it.
                callback.cancelled = true;
            }
            if (reason != null) CoroutineUtils.showToast(activity, reason, false);
        }
        // Recognition is told to stop in both branches, after the microphone session has already
        // been closed.
        XunfeiAsr.Companion.getInstance().stopRecognition();
    }

    public final void sendInput() {
        final AiPanelBinding b = this.binding;
        Editable editable = b.inputField.getText();
        String line = editable != null ? StringsKt.trim(editable.toString()).toString() : null;
        if (line == null) line = "";
        // Empty or whitespace-only input shows a toast and leaves the field as it is.
        if (line.length() == 0) {
            CoroutineUtils.showToast(activity, "先输入一句话，或点下面的快捷话术", false);
            return;
        }
        // The field is cleared before the trimmed text is handed to inputSender.
        b.inputField.setText("");
        inputSender.invoke(line);
    }
}

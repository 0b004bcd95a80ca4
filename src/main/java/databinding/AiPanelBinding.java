package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** AI 助手面板（layout ai_panel）的视图绑定。 */
public final class AiPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton clearButton;
    public final ImageButton micButton;
    public final TextView closeButton;
    public final MaterialButton sendButton;
    public final EditText inputField;
    public final LinearLayout messageList;
    public final ScrollView scrollView;
    public final TextView statusText;
    public final TextView hintText;
    public final TextView modelStatusText;
    public final TextView offlineHintText;
    public final TextView noticeText;
    /** 同一视图的另一叫法：loadingView = noticeText，messages = messageList，input = inputField */
    public final TextView loadingView;
    public final LinearLayout messages;
    public final EditText input;

    public AiPanelBinding(LinearLayout root, ImageButton clearButton, ImageButton micButton, TextView closeButton,
                          MaterialButton sendButton, EditText inputField, LinearLayout messageList,
                          ScrollView scrollView, TextView statusText, TextView hintText, TextView modelStatusText,
                          TextView offlineHintText, TextView noticeText) {
        this.root = root;
        this.clearButton = clearButton;
        this.micButton = micButton;
        this.closeButton = closeButton;
        this.sendButton = sendButton;
        this.inputField = inputField;
        this.messageList = messageList;
        this.scrollView = scrollView;
        this.statusText = statusText;
        this.hintText = hintText;
        this.modelStatusText = modelStatusText;
        this.offlineHintText = offlineHintText;
        this.noticeText = noticeText;
        this.loadingView = noticeText;
        this.messages = messageList;
        this.input = inputField;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

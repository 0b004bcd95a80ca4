/*
 * Holds the AI assistant panel's views. It is built from views already found elsewhere and passed
 * to the constructor, since there is no inflate call. The constructor takes thirteen views. Three
 * extra fields are aliases assigned from those arguments, so each alias and its original refer to
 * the same object.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** AI 助手面板（layout dialog_ai_panel）的视图绑定。 */
public final class AiPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton closeButton;
    public final ImageButton micButton;
    /**
     * Typed as TextView, so a plain text view or a Button, which subclasses TextView, fits this
     * slot.
     */
    public final TextView phrasesButton;
    public final MaterialButton sendButton;
    public final EditText inputField;
    public final LinearLayout messageList;
    public final ScrollView scrollView;
    public final TextView clearText;
    public final TextView guideText;
    public final TextView modelStatusText;
    public final TextView offlineHintText;
    public final TextView noticeText;
    /** 同一视图的另一叫法：loadingView = noticeText，messages = messageList，input = inputField */
    public final TextView loadingView;
    public final LinearLayout messages;
    public final EditText input;

    /**
     * Arguments are stored without null checks; a missing view stays null in both its field and
     * its alias.
     */
    public AiPanelBinding(LinearLayout root, ImageButton closeButton, ImageButton micButton, TextView phrasesButton,
                          MaterialButton sendButton, EditText inputField, LinearLayout messageList,
                          ScrollView scrollView, TextView clearText, TextView guideText, TextView modelStatusText,
                          TextView offlineHintText, TextView noticeText) {
        this.root = root;
        this.closeButton = closeButton;
        this.micButton = micButton;
        this.phrasesButton = phrasesButton;
        this.sendButton = sendButton;
        this.inputField = inputField;
        this.messageList = messageList;
        this.scrollView = scrollView;
        this.clearText = clearText;
        this.guideText = guideText;
        this.modelStatusText = modelStatusText;
        this.offlineHintText = offlineHintText;
        this.noticeText = noticeText;
        // Aliases copy the reference, not the view: setting text through loadingView changes
        // noticeText on screen.
        this.loadingView = noticeText;
        this.messages = messageList;
        this.input = inputField;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Subclass of TopBarBinding with the same four views; bind() runs the parent's lookups once and
 * copies the resulting views into a new UserSession.
 */
package topbar;

import android.view.View;
import android.widget.TextView;

/** 同 TopBarBinding（两个列表页用这个名字）。 */
public final class UserSession extends TopBarBinding {
    public UserSession(View root, View btnBack, TextView tvTitle, TextView tvAction) {
        super(root, btnBack, tvTitle, tvAction);
    }

    public static UserSession bind(View view) {
        TopBarBinding b = TopBarBinding.bind(view);
        return new UserSession(b.root, b.btnBack, b.tvTitle, b.tvAction);
    }
}

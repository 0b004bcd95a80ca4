/*
 * Records menu entries until PopupHelper copies them into a real PopupMenu. ids and titles are
 * parallel lists, so entry i uses ids[i] and titles[i].
 */
package app.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.widget.MenuBuilderCallback;

/** 长按菜单的条目（组、id、顺序、文字），弹出时交给 PopupHelper。 */
public final class OptionsMenu {
    public final Context context;
    public MenuBuilderCallback callback;
    public final List<int[]> ids = new ArrayList<>();
    public final List<CharSequence> titles = new ArrayList<>();

    public OptionsMenu(Context context) {
        this.context = context;
    }

    public void add(int groupId, int itemId, int order, CharSequence title) {
        // Each entry is stored as {groupId, itemId, order}, the order in which PopupHelper reads
        // them back. Both lists are appended together so their indexes stay aligned.
        ids.add(new int[]{groupId, itemId, order});
        titles.add(title);
    }
}

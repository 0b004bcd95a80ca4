/*
 * Holds the home screen's views: a root, three text buttons, eight module entries each held as a
 * ModuleBinding, and the server and user info texts. There is no inflate; the caller supplies
 * every view to a fourteen-argument constructor, which assigns each one to its field.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** 布局的视图绑定（手写，等同 ViewBinding 生成类）。 */
public final class MainBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView firstButton;
    public final TextView secondButton;
    public final TextView thirdButton;
    public final ModuleBinding pack;
    public final ModuleBinding pick;
    public final ModuleBinding receive;
    public final ModuleBinding shelve;
    public final ModuleBinding ship;
    public final ModuleBinding stocktake;
    public final ModuleBinding transfer;
    public final ModuleBinding unshelve;
    public final TextView serverInfo;
    public final TextView userInfo;

    /**
     * Arguments are positional and many share a type: three TextView buttons, eight ModuleBinding
     * values and two info texts. A swapped pair still compiles but binds the wrong view.
     */
    public MainBinding(LinearLayout root, TextView firstButton, TextView secondButton, TextView thirdButton, ModuleBinding pack, ModuleBinding pick, ModuleBinding receive, ModuleBinding shelve, ModuleBinding ship, ModuleBinding stocktake, ModuleBinding transfer, ModuleBinding unshelve, TextView serverInfo, TextView userInfo) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.pack = pack;
        this.pick = pick;
        this.receive = receive;
        this.shelve = shelve;
        this.ship = ship;
        this.stocktake = stocktake;
        this.transfer = transfer;
        this.unshelve = unshelve;
        this.serverInfo = serverInfo;
        this.userInfo = userInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Click handler shared by the three home top-bar buttons, with kind chosen per button. It opens
 * the guide, logs out with a message, or opens server settings.
 */
package home;

import android.content.Intent;
import android.view.View;

import com.obvario.wms.pda.ui.guide.GuideActivity;
import com.obvario.wms.pda.ui.main.MainActivity;
import com.obvario.wms.pda.ui.settings.ServerConfigActivity;

/** 首页顶部三个按钮：0 使用教程，1 退出登录，2 服务器设置。 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, GuideActivity.class));
                return;
            case 1:
                activity.logout("已退出登录");
                return;
            // Any kind other than 0 or 1 lands here. For example, 2, or any unexpected value,
            // opens server settings.
            default:
                activity.startActivity(new Intent(activity, ServerConfigActivity.class));
        }
    }
}

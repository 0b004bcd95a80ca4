/*
 * Callback for the home module tiles. Each instance carries a module number and, when invoked,
 * opens the matching screen from the main activity. Most modules go through
 * MainActivity.launchActivity. Two modules share one screen and are told apart by an intent extra.
 */
package home;

import android.content.Intent;

import com.obvario.wms.pda.ui.main.MainActivity;
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity;
import com.obvario.wms.pda.ui.outbound.PickActivity;
import com.obvario.wms.pda.ui.outbound.ShipActivity;
import com.obvario.wms.pda.ui.receiving.ReceiveActivity;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity;

import kotlin.Unit;
import functions.ActionCallback;

/** 首页模块卡片：1 收货，2 上架，3 拣货，4 下架，5 打包，6 装车发货，7 盘点，8 移库。 */
public final class ModuleActionCallback implements ActionCallback {
    public final MainActivity activity;
    public final int module;

    public ModuleActionCallback(MainActivity activity, int module) {
        this.activity = activity;
        this.module = module;
    }

    @Override
    public final Unit invoke() {
        // Module numbers 1 to 7 have their own cases. Everything else falls to default.
        switch (module) {
            case 1:
                MainActivity.launchActivity(activity, ReceiveActivity.class);
                break;
            case 2:
                MainActivity.launchActivity(activity, ShelveActivity.class);
                break;
            case 3:
                MainActivity.launchActivity(activity, PickActivity.class);
                break;
            case 4:
                // Modules 4 and 5 both open OutboundActionActivity without launchActivity. Only
                // the extra_action value, "unshelve" or "pack", tells that screen which action to
                // run.
                activity.startActivity(new Intent(activity, OutboundActionActivity.class).putExtra("extra_action", "unshelve"));
                break;
            case 5:
                activity.startActivity(new Intent(activity, OutboundActionActivity.class).putExtra("extra_action", "pack"));
                break;
            case 6:
                MainActivity.launchActivity(activity, ShipActivity.class);
                break;
            case 7:
                MainActivity.launchActivity(activity, StocktakeActivity.class);
                break;
            // Catches module 8 and any unexpected number, so an out-of-range module opens the
            // transfer screen.
            default:
                MainActivity.launchActivity(activity, InventoryTransferActivity.class);
        }
        // Returns Unit because the ActionCallback it implements returns Unit.
        return Unit.INSTANCE;
    }
}

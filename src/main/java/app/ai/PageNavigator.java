/*
 * Two-argument callback whose behaviour and owner type depend on caseId. Case 0 needs an
 * AiAssistant owner, case 1 a StocktakeDetailActivity, and other values an
 * InventoryTransferDetailActivity; a mismatched owner fails with ClassCastException. Navigation
 * builds one Intent and starts it, while the batch cases hand a loader and a progress text to
 * BaseActivity.runWithLoadingDefaults.
 */
package app.ai;

import app.assist.AiPrefill;
import app.assist.Page2;

import android.content.Context;
import android.content.Intent;

import com.obvario.wms.pda.ui.guide.GuideActivity;
import com.obvario.wms.pda.ui.main.MainActivity;
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity;
import com.obvario.wms.pda.ui.outbound.PickActivity;
import com.obvario.wms.pda.ui.outbound.ShipActivity;
import com.obvario.wms.pda.ui.receiving.ReceiveActivity;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;
import com.obvario.wms.pda.ui.settings.ServerConfigActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferDetailActivity;

import app.inventory.BaseActivity;
import app.request.ApiClient;
import app.stocktake.DetailLoadCoroutine;
import app.transfer.BatchPickerLoader;
import async.UnsupportedVerbException;
import base.NoValue;
import callbacks.BiCallback;
import runtime.FunctionBase;
import screens.CompatActivity;

/**
 * 用法 0：按页面跳转到对应手持页面，预填数据非空时一并传给目的页；
 * 用法 1、2：在盘点/移库明细页按批次加载。
 */
public final class PageNavigator extends FunctionBase implements BiCallback {
    public final int caseId;
    public final Object owner;

    public PageNavigator(int caseId, Object owner) {
        super(2);
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object owner = this.owner;
        switch (this.caseId) {
            case 0: {
                Page2 page = (Page2) first;
                AiPrefill prefill = (AiPrefill) second;
                AiAssistant assistant = (AiAssistant) owner;
                // Starting from an activity context lets startActivity work without adding a
                // new-task flag.
                Context context = (CompatActivity) assistant.context;
                Intent intent;
                // The mapping uses the enum ordinal, so reordering the Page2 constants changes
                // which screen opens.
                switch (page.ordinal()) {
                    case 0:
                        intent = new Intent(context, ReceiveActivity.class);
                        break;
                    case 1:
                        intent = new Intent(context, ShelveActivity.class);
                        break;
                    case 2:
                        intent = new Intent(context, PickActivity.class);
                        break;
                    case 3:
                        // Ordinals 3 and 4 open the same activity and differ only in the
                        // extra_action extra.
                        intent = new Intent(context, OutboundActionActivity.class).putExtra("extra_action", "unshelve");
                        break;
                    case 4:
                        intent = new Intent(context, OutboundActionActivity.class).putExtra("extra_action", "pack");
                        break;
                    case 5:
                        intent = new Intent(context, ShipActivity.class);
                        break;
                    case 6:
                        intent = new Intent(context, StocktakeActivity.class);
                        break;
                    case 7:
                        intent = new Intent(context, InventoryTransferActivity.class);
                        break;
                    case 8:
                        intent = new Intent(context, MainActivity.class);
                        break;
                    case 9:
                        intent = new Intent(context, ServerConfigActivity.class);
                        break;
                    case 10:
                        intent = new Intent(context, GuideActivity.class);
                        break;
                    default:
                        // Any other ordinal throws before an activity is started.
                        throw new UnsupportedVerbException();
                }
                if (prefill != null) {
                    // prefill_code is set whenever a prefill is given, even when its a field is
                    // null.
                    intent.putExtra("prefill_code", prefill.orderNo);
                    // The JSON payload is added only when b, c or d is set; for example, a prefill
                    // with only a sends the code alone.
                    if (prefill.locationCode != null || prefill.productRef != null || prefill.quantity != null) {
                        // The whole prefill object is serialised with the shared Gson instance, so
                        // the target can read it back as JSON.
                        intent.putExtra("ai_prefill_payload", ApiClient.gson.toJson(prefill));
                    }
                }
                context.startActivity(intent);
                return NoValue.INSTANCE;
            }
            case 1: {
                // The batch id may arrive as any Number and is converted to long.
                long batchId = ((Number) first).longValue();
                String displayName = (String) second;
                StocktakeDetailActivity activity = (StocktakeDetailActivity) owner;
                // The loader is built with the batch id and display name and run by the activity
                // together with the loading text.
                BaseActivity.runWithLoadingDefaults(activity, true, "正在加载批次…", new DetailLoadCoroutine(activity, batchId, displayName, null), 4);
                return NoValue.INSTANCE;
            }
            default: {
                long batchId = ((Number) first).longValue();
                String displayName = (String) second;
                InventoryTransferDetailActivity activity = (InventoryTransferDetailActivity) owner;
                // Same flow as case 1 for the transfer detail screen, with BatchPickerLoader as
                // the loader.
                BaseActivity.runWithLoadingDefaults(activity, true, "正在加载可移批次…", new BatchPickerLoader(activity, batchId, displayName, null), 4);
                return NoValue.INSTANCE;
            }
        }
    }
}

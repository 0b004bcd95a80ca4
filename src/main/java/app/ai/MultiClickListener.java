/*
 * Dispatches clicks from list rows, chips and example entries across several screens, casting the
 * stored target and payload by the type fixed at construction. Case 0 fills the AI panel's input
 * from a chip phrase. Cases 1 and 2 forward a row to an adapter callback. Cases 3, 6 and the
 * default fill the assistant or open an order on their activity. Cases 4, 5 and 7 start picking,
 * shelving or a stocktake count edit. A target or payload of the wrong class for its type fails
 * the cast at click time.
 */
package app.ai;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import util.CoroutineUtils;
import app.dialog.AlertDialogBuilder;
import app.inventory.BaseActivity;
import app.inventory.LocationAdapter;
import app.inventory.SpecAdapter;
import app.inventory.ProductSpecRow;
import app.location.SpecEntry;
import app.receiving.DialogButtonClickListener;
import app.receiving.LocationAllocation;
import app.receiving.ShelveExitAction;
import app.receiving.ShelveItemPresenter;
import app.runtime.NullChecks;
import util.QuantityFormatter;
import app.thread.ThreadTask;
import app.outbound.coroutines.ScanHandOff;
import app.request.RequestHandler;
import app.ui.DialogParams;
import app.ui.SimpleDialog;
import app.util.CollectionConversions;
import app.util.CollectionUtils;
import com.obvario.wms.pda.data.model.InventoryTransferOrder;
import com.obvario.wms.pda.data.model.Location;
import com.obvario.wms.pda.data.model.OutboundOrderItem;
import com.obvario.wms.pda.data.model.StocktakeItem;
import com.obvario.wms.pda.data.model.StocktakeOrder;
import com.obvario.wms.pda.ui.guide.GuideActivity;
import com.obvario.wms.pda.ui.outbound.PickActivity;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

// ============================================================
// 通用列表项点击监听器
// 用于统一列表/网格项的点击事件分发，每种 Activity 被不同的 type 标识。
// 通过构造方法传入的 type 参数区分具体业务逻辑。
// ============================================================
public final class MultiClickListener implements View.OnClickListener {

    public final Object target;
    public final int type;
    public final Object payload;

    /**
     * @param target 事件绑定的目标对象（Adapter / Activity），通常是外部类 this
     * @param type   处理类型标识
     * @param payload 事件携带的数据（列表项对象、String 等）
     */
    public MultiClickListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        Object p = this.payload;
        Object t = this.target;
        switch (this.type) {
            case 0: {
                AiPanelDialog aiPanel = (AiPanelDialog) t;
                NullChecks.checkParameter("this$0", aiPanel);
                String phrase = (String) p;
                NullChecks.checkParameter("$phrase", phrase);
                // Dismissing the popup first also fires PopupDismissListener, which clears the
                // panel's popup field so the examples button can open the popup again.
                PopupWindow popup = aiPanel.popup;
                if (popup != null) {
                    popup.dismiss();
                }
                aiPanel.setInputText(phrase);
                CoroutineUtils.showToast(aiPanel.activity,
                        "已填进输入框，把单号改成你自己的再发送", false);
                return;
            }
            case 1: {
                LocationAdapter adapter = (LocationAdapter) t;
                NullChecks.checkParameter("this$0", adapter);
                Location location = (Location) p;
                NullChecks.checkParameter("$location", location);
                // The adapter's onItemClick callback receives the clicked Location exactly as
                // bound to the row.
                adapter.onItemClick.invoke(location);
                return;
            }
            case 2: {
                SpecAdapter adapter2 = (SpecAdapter) t;
                NullChecks.checkParameter("this$0", adapter2);
                ProductSpecRow row = (ProductSpecRow) p;
                NullChecks.checkParameter("$row", row);
                // The spec adapter's listener gets the tapped row.
                adapter2.listener.invoke(row);
                return;
            }
            case 3: {
                int i10 = GuideActivity.DEFAULT_CODE;
                BaseActivity guideBase = (GuideActivity) t;
                NullChecks.checkParameter("this$0", guideBase);
                String example = (String) p;
                NullChecks.checkParameter("$example", example);
                AiAssistant assistant = guideBase.aiBall;
                // When the activity holds no assistant, a warning toast is shown and nothing is
                // filled in.
                if (assistant == null) {
                    CoroutineUtils.showToast(guideBase,
                            "AI 助手没启用，请重新登录后再试", true);
                } else {
                    assistant.fillInput(example);
                    CoroutineUtils.showToast(guideBase,
                            "已填入 AI 输入框，把单号改成你自己的再点发送", false);
                }
                return;
            }
            case 4: {
                int i11 = PickActivity.DEFAULT_INDEX;
                PickActivity pickAct = (PickActivity) t;
                NullChecks.checkParameter("this$0", pickAct);
                OutboundOrderItem orderItem = (OutboundOrderItem) p;
                NullChecks.checkParameter("$item", orderItem);
                // Delegates to the static openItem with the activity and the tapped order item;
                // the remaining arguments are passed as fixed values.
                PickActivity.openItem(pickAct, orderItem, false, null, null, 14);
                return;
            }
            case 5: {
                int i12 = ShelveActivity.DEFAULT_INDEX;
                ShelveActivity shelveActivity = (ShelveActivity) t;
                NullChecks.checkParameter("this$0", shelveActivity);
                ShelveItemPresenter group = (ShelveItemPresenter) p;
                NullChecks.checkParameter("$group", group);
                // The hand-off wrapping this handler is stored as pendingQuery before request() is
                // called, so the activity holds it while the request runs.
                RequestHandler requestHandler = new RequestHandler(shelveActivity, null,
                        new ThreadTask(group, 2, shelveActivity));
                shelveActivity.pendingQuery = new ScanHandOff(requestHandler, 1);
                ArrayList<LocationAllocation> allocations = group.allocations;
                ArrayList<Long> locationIds = new ArrayList<>(
                        CollectionUtils.capacityFor(allocations));
                Iterator<LocationAllocation> it = allocations.iterator();
                // One location id is added per allocation. For example, allocations at locations
                // 5, 8 and 5 give the list [5, 8, 5], and the Set built from it holds only {5, 8}.
                while (it.hasNext()) {
                    locationIds.add(it.next().location.getId());
                }
                Set<Long> longSet = CollectionConversions.toLongSet(locationIds);
                // The request covers every distinct location in the group, with a ShelveExitAction
                // bound to the same activity passed alongside.
                requestHandler.request(longSet, new ShelveExitAction(shelveActivity, 1));
                return;
            }
            case 6: {
                int i13 = StocktakeActivity.defaultIndex;
                StocktakeActivity stActivity = (StocktakeActivity) t;
                NullChecks.checkParameter("this$0", stActivity);
                StocktakeOrder order = (StocktakeOrder) p;
                NullChecks.checkParameter("$order", order);
                // Only the order id is passed on to the stocktake screen.
                stActivity.openOrder(order.getId());
                return;
            }
            case 7: {
                int i14 = StocktakeDetailActivity.DEFAULT_INDEX;
                StocktakeDetailActivity stDetailActivity = (StocktakeDetailActivity) t;
                NullChecks.checkParameter("this$0", stDetailActivity);
                StocktakeItem stItem = (StocktakeItem) p;
                NullChecks.checkParameter("$item", stItem);
                EditText editText = new EditText(stDetailActivity);
                // 2 is InputType.TYPE_CLASS_NUMBER, so the field takes digits.
                editText.setInputType(2);
                Integer countQuantity = stItem.getCountQuantity();
                // A null count shows an empty field, in line with the hint that blank means not
                // entered. A count of 12 pre-fills "12".
                String countStr = countQuantity != null ? countQuantity.toString() : "";
                editText.setText(countStr);
                editText.setHint("实盘数量（留空 = 未录入）");
                editText.setTextSize(16.0f);
                FrameLayout container = new FrameLayout(stDetailActivity);
                // These paddings are raw pixels, not converted from dp.
                container.setPadding(52, 24, 52, 0);
                container.addView(editText);
                // Looks up the spec name by spec id. A missing entry falls back to a label built
                // from the "规格 #" prefix and the id.
                SpecEntry spec = (SpecEntry) stDetailActivity.specNames.get(stItem.getSpecId());
                String specName = spec != null ? spec.getName()
                        : QuantityFormatter.format("规格 #", stItem.getSpecId());
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(stDetailActivity);
                // For example, spec "Red" with a system quantity of 10 gives "Red\n账面 10".
                String msgText = specName + "\n账面 " + stItem.getSystemQuantity();
                DialogParams alertParams = (DialogParams) dialogBuilder.params;
                alertParams.message = msgText;
                alertParams.customView = container;
                // The positive button gets no listener from the builder; its real handler is set
                // on the button after show().
                dialogBuilder.setPositiveButton("保存", null);
                dialogBuilder.setNegativeButton("取消");
                DialogClickListener deleteListener = new DialogClickListener(
                        stDetailActivity, 1, stItem);
                // These assignments replace the text and listener from setNegativeButton, so the
                // button reads 删除条目 and routes to DialogClickListener type 1, which asks for
                // confirmation before removing.
                alertParams.negativeButtonText = "删除条目";
                alertParams.negativeButtonListener = deleteListener;
                SimpleDialog dialog = dialogBuilder.create();
                dialog.show();
                // This runs after show(), when the dialog's controller holds its buttons. The
                // handler receives the edit text, the activity, the dialog and the item.
                dialog.controller.positiveButton.setOnClickListener(
                        new DialogButtonClickListener(
                                editText, stDetailActivity, dialog, stItem, 1));
                return;
            }
            default: {
                int i15 = InventoryTransferActivity.defaultIndex;
                InventoryTransferActivity transferActivity = (InventoryTransferActivity) t;
                NullChecks.checkParameter("this$0", transferActivity);
                InventoryTransferOrder transferOrder = (InventoryTransferOrder) p;
                NullChecks.checkParameter("$order", transferOrder);
                // Any type above 7 is treated as a tap on an inventory transfer order, which is
                // opened by its id.
                transferActivity.openOrder(transferOrder.getId());
                return;
            }
        }
    }
}

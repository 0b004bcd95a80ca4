/*
 * Handles the two order-level buttons on the pick screen. kind 0 validates the whole in-memory
 * pick and then asks for confirmation before submitting; every other kind asks to send a picked
 * order back for re-picking. Both paths read the order, pendingCodes and pickMap from the activity
 * and only change state through the confirm dialog's action, never directly.
 */
package app.outbound.coroutines;

import android.view.View;

import com.obvario.wms.pda.data.model.OutboundOrder;
import com.obvario.wms.pda.data.model.OutboundOrderItem;
import com.obvario.wms.pda.data.model.PickCode;
import com.obvario.wms.pda.data.model.PickItem;
import com.obvario.wms.pda.data.model.PickRequest;
import com.obvario.wms.pda.ui.outbound.PickActivity;

import app.actions.PickConfirmAction;
import app.ai.ActivityCallback;
import app.assist.CoroutineUtils;
import app.inventory.BaseActivity;
import app.location.LocationCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PickButtonClickListener implements View.OnClickListener
{
    public final int kind;
    public final PickActivity activity;

    public PickButtonClickListener(PickActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is the confirm-pick case; any other value, not just 1, falls through to the
        // return-to-re-pick branch.
        switch (kind) {
            case 0: {
                PickActivity pickActivity = activity;
                final OutboundOrder outboundOrder = pickActivity.order;
                if (outboundOrder == null) return;
                String joinToString;
                String stringBuilder;
                Number number;
                long longValue;
                // Status checks ignore case. An order that is already PICKING gets its own
                // message, while any other non-APPROVED status is shown through statusLabel.
                if (!kotlin.text.StringsKt.equals(outboundOrder.getStatus(), "APPROVED", true)) {
                    if (kotlin.text.StringsKt.equals(outboundOrder.getStatus(), "PICKING", true)) {
                        stringBuilder = "该单已拣货完成，如需重拣请先点「退回重拣」";
                    } else {
                        joinToString = CoroutineUtils.statusLabel(outboundOrder.getStatus());
                        stringBuilder = "仅已审批的订单可以拣货，当前：".concat(joinToString);
                    }
                    CoroutineUtils.showToast(pickActivity, stringBuilder, true);
                    return;
                }
                // items whose recorded quantity differs from the ordered quantity
                ArrayList<OutboundOrderItem> arrayList2 = new ArrayList<>();
                // The check is inequality, so both short and over-picked items block submission.
                // For example, ordered 5 with 3 recorded is listed, and so is 6 recorded.
                for (Object obj2 : outboundOrder.getSafeItems()) {
                    OutboundOrderItem outboundOrderItem = (OutboundOrderItem) obj2;
                    if (pickActivity.getPickedQuantity(outboundOrderItem.getId()) != outboundOrderItem.getQuantity()) {
                        arrayList2.add(outboundOrderItem);
                    }
                }
                if (!arrayList2.isEmpty()) {
                    // A limit of -1 turns truncation off, so every mismatched item is listed, one
                    // per line, and each is formatted by PickItemLabel in mode 0.
                    joinToString = kotlin.collections.CollectionsKt.joinToString(arrayList2, "\n", "", "", -1, "...", new PickItemLabel(pickActivity, 0));
                    CoroutineUtils.showToast(pickActivity, joinToString, true);
                    return;
                }
                ArrayList pendingCodes = pickActivity.pendingCodes;
                LinkedHashMap pickMap = pickActivity.pickMap;
                // The quantity map is inspected only when no unique codes are pending. That check
                // passes as soon as one item has a non-empty location-to-quantity map.
                if (pendingCodes.isEmpty()) {
                    boolean hasQuantities = false;
                    for (Object value : pickMap.values()) {
                        if (!((Map) value).isEmpty()) {
                            hasQuantities = true;
                            break;
                        }
                    }
                    if (!hasQuantities) {
                        CoroutineUtils.showToast(pickActivity, "请先扫描唯一码或录入拣货数量", true);
                        return;
                    }
                }
                ArrayList<OutboundOrderItem> arrayList = new ArrayList<>();
                // An item counts as lacking a location when getLocationId returns null. All such
                // items are joined with "、" and labelled by PickItemLabel in mode 1.
                for (Object obj4 : outboundOrder.getSafeItems()) {
                    OutboundOrderItem obj = (OutboundOrderItem) obj4;
                    if (pickActivity.getLocationId(obj) == null) {
                        arrayList.add(obj);
                    }
                }
                if (!arrayList.isEmpty()) {
                    String str3 = "、";
                    stringBuilder = "以下明细未指定储位：";
                    joinToString = kotlin.collections.CollectionsKt.joinToString(arrayList, str3, "", "", -1, "...", new PickItemLabel(pickActivity, 1));
                    stringBuilder = stringBuilder.concat(joinToString);
                    CoroutineUtils.showToast(pickActivity, stringBuilder, true);
                    return;
                }
                // Each pending CodeEntry becomes a PickCode built only from its code and
                // locationId; itemId, specId and quantity are not sent.
                ArrayList<PickCode> arrayList3 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pendingCodes, 10));
                for (Object obj5 : pendingCodes) {
                    CodeEntry codeEntry2 = (CodeEntry) obj5;
                    PickCode pickCode = new PickCode(codeEntry2.code, codeEntry2.locationId, null, null, null, 28, null);
                    arrayList3.add(pickCode);
                }
                // An empty list is sent as null rather than as an empty list; the quantity items
                // below follow the same rule.
                if (arrayList3.isEmpty()) {
                    arrayList3 = null;
                }
                ArrayList arrayList4 = new ArrayList();
                // Flattens pickMap, which maps itemId to a map of locationId to quantity, into one
                // PickItem per pair. For example, {7: {3: 2, 5: 1}} yields PickItem(7, 3, 2) and
                // PickItem(7, 5, 1), in the maps' iteration order.
                for (Object next : pickMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) next;
                    longValue = ((Number) entry.getKey()).longValue();
                    Map locationQuantities = (Map) entry.getValue();
                    ArrayList pickItems = new ArrayList(locationQuantities.size());
                    for (Object next10 : locationQuantities.entrySet()) {
                        Map.Entry locationEntry = (Map.Entry) next10;
                        long locationId = ((Number) locationEntry.getKey()).longValue();
                        int quantity = ((Number) locationEntry.getValue()).intValue();
                        PickItem pickItem = new PickItem(longValue, locationId, quantity);
                        pickItems.add(pickItem);
                    }
                    kotlin.collections.CollectionsKt.addAll(arrayList4, pickItems);
                }
                if (arrayList4.isEmpty()) {
                    arrayList4 = null;
                }
                PickRequest pickRequest = new PickRequest(arrayList3, arrayList4);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("出库单：");
                stringBuilder2.append(outboundOrder.getOrderNo());
                stringBuilder2.append("\n唯一码：");
                stringBuilder2.append(pendingCodes.size());
                stringBuilder2.append(" 个，按数量拣：");
                // Sums every quantity across all items and locations. With the map above, the
                // summary would show 2 + 1 = 3 pieces.
                int totalQuantity = 0;
                for (Object value : pickMap.values()) {
                    int itemTotal = 0;
                    for (Object quantity : ((Map) value).values()) {
                        itemTotal += ((Number) quantity).intValue();
                    }
                    totalQuantity += itemTotal;
                }
                stringBuilder2.append(totalQuantity);
                stringBuilder2.append(" 件\n\n");
                for (Object obj10 : outboundOrder.getSafeItems()) {
                    OutboundOrderItem outboundOrderItem2 = (OutboundOrderItem) obj10;
                    stringBuilder2.append("· ");
                    stringBuilder2.append(pickActivity.getItemLabel(outboundOrderItem2));
                    stringBuilder2.append("：");
                    stringBuilder2.append(pickActivity.getPickedQuantity(outboundOrderItem2.getId()));
                    stringBuilder2.append("/");
                    stringBuilder2.append(outboundOrderItem2.getQuantity());
                    // Items with a location get that location's code, looked up from
                    // LocationCache, appended after the picked/ordered figures.
                    number = pickActivity.getLocationId(outboundOrderItem2);
                    if (number != null) {
                        longValue = number.longValue();
                        stringBuilder2.append("　@");
                        LocationCache locationCache = LocationCache.INSTANCE;
                        stringBuilder2.append(LocationCache.locationCodeById(Long.valueOf(longValue)));
                    }
                    stringBuilder2.append("\n");
                }
                stringBuilder2.append("\n整单一次提交，拣货阶段不扣库存。");
                stringBuilder = stringBuilder2.toString();
                // Nothing is sent until the user confirms; PickConfirmAction receives the
                // activity, the order and the assembled PickRequest.
                PickConfirmAction pickConfirmAction = new PickConfirmAction(pickActivity, outboundOrder, pickRequest, 1);
                BaseActivity.showConfirmDialog(pickActivity, "确认拣货", stringBuilder, null, pickConfirmAction, 12);
                return;
            }
            default: {
                PickActivity pickActivity = activity;
                OutboundOrder outboundOrder = pickActivity.order;
                if (outboundOrder == null) return;
                // Re-picking is offered only for orders in PICKING status, compared
                // case-insensitively. Any other status just shows a short toast.
                if (!kotlin.text.StringsKt.equals(outboundOrder.getStatus(), "PICKING", true)) {
                    CoroutineUtils.showToast(pickActivity, "仅已拣货的订单可以退回重拣", false);
                } else {
                    // The dialog text says the recorded pick lines and code reservations are
                    // cleared while stock stays unchanged. The actual work is left to
                    // ActivityCallback in mode 2 with this order.
                    BaseActivity.showConfirmDialog(pickActivity, "退回重拣",
                            "会清空本单已记录的拣货明细与唯一码占用，单据回到「已审批」。\n库存与预占不变。\n\n确认退回？",
                            null, new ActivityCallback(pickActivity, 2, outboundOrder), 12);
                }
                return;
            }
        }
    }
}

/*
 * Validates one quantity entered in the pick dialog and records it against the chosen location.
 * The value must be a positive integer, a location must already be chosen, and the running total
 * for the item must not exceed its ordered quantity. On success it adds the amount into the
 * activity's pickMap, closes the dialog, refreshes the screen and confirms with a toast.
 */
package app.outbound.coroutines;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvario.wms.pda.data.model.OutboundOrderItem;
import com.obvario.wms.pda.ui.outbound.PickActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.assist.CoroutineUtils;
import app.binding.PickCallback;
import app.location.LocationCache;

public final class QuantityConfirmClickListener implements View.OnClickListener
{
    public final PickCallback dialogBinding;

    public final kotlin.jvm.internal.Ref.ObjectRef locationId;

    public final PickActivity activity;

    public final OutboundOrderItem item;

    public final androidx.appcompat.app.AlertDialog dialog;

    public QuantityConfirmClickListener(PickCallback dialogBinding, kotlin.jvm.internal.Ref.ObjectRef locationId, PickActivity activity, OutboundOrderItem item, androidx.appcompat.app.AlertDialog dialog) {
        this.dialogBinding = dialogBinding;
        this.locationId = locationId;
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PickActivity pickActivity = activity;
        PickCallback pickCallback = dialogBinding;
        kotlin.jvm.internal.Ref.ObjectRef textHolder = locationId;
        OutboundOrderItem outboundOrderItem = item;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;

        String obj2;
        Integer intOrNull = null;
        StringBuilder stringBuilder;
        // Empty text, non-numeric text or a number outside int range all parse to null. null is
        // treated as 0 and then rejected by the greater-than-zero check.
        Editable text = ((TextInputEditText) pickCallback.quantityInput).getText();
        if (text != null && (obj2 = text.toString()) != null) {
            intOrNull = kotlin.text.StringsKt.toIntOrNull(obj2);
        }
        int length = intOrNull == null ? 0 : (int)intOrNull;
        TextInputLayout textInputLayout = (TextInputLayout) pickCallback.quantityLayout;
        String str = "请输入大于 0 的数量";
        if (length <= 0) {
            textInputLayout.setError(str);
        } else if (textHolder.element == null) {
            CoroutineUtils.showToast(pickActivity, "请先选择拣货储位", true);
        } else {
            int pickedQuantity = pickActivity.getPickedQuantity(outboundOrderItem.getId());
            int quantity = outboundOrderItem.getQuantity();
            // Rejects entries that would push the item past its order. For example, with 10
            // ordered and 7 already recorded, entering 4 gives 11 and is refused, while 3 is
            // accepted.
            if (pickedQuantity + length > quantity) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("超出订单数量（订单 ");
                stringBuilder.append(outboundOrderItem.getQuantity());
                stringBuilder.append("，已录 ");
                stringBuilder.append(pickedQuantity);
                stringBuilder.append("，本次 ");
                stringBuilder.append(length);
                stringBuilder.append("）");
                textInputLayout.setError(stringBuilder.toString());
            } else {
                Object locationRef = textHolder.element;
                kotlin.jvm.internal.Intrinsics.checkNotNull(locationRef);
                long longValue = ((Number)locationRef).longValue();
                LinkedHashMap linkedHashMap = pickActivity.pickMap;
                Long l = outboundOrderItem.getId();
                // Creates the item's location-to-quantity map the first time that item gets a
                // quantity, and stores it in pickMap before filling it.
                Object obj4 = linkedHashMap.get(l);
                if (obj4 == null) {
                    Map locationQtyMapJava = new LinkedHashMap();
                    linkedHashMap.put(l, (Object)locationQtyMapJava);
                    obj4 = locationQtyMapJava;
                }
                Map locationQuantities = (Map) obj4;
                Long l3 = Long.valueOf(longValue);
                Integer num = (Integer)locationQuantities.get(l3);
                // Adds to any amount already recorded for this item at this location. For example,
                // 2 already recorded plus 3 entered stores 5.
                Integer num2 = Integer.valueOf(length + (num == null ? 0 : (int)num));
                locationQuantities.put(l3, num2);
                // pickMap is updated before the dialog closes and refresh runs, so the refreshed
                // screen already includes the new amount.
                dialog.dismiss();
                pickActivity.refresh();
                String itemLabel = pickActivity.getItemLabel(outboundOrderItem);
                StringBuilder outer = new StringBuilder();
                outer.append("已录入 ");
                outer.append(itemLabel);
                outer.append(" × ");
                outer.append(length);
                outer.append("（");
                LocationCache locationCache = LocationCache.INSTANCE;
                String locationCodeById = LocationCache.locationCodeById(Long.valueOf(longValue));
                outer.append(locationCodeById);
                outer.append("）");
                CoroutineUtils.showToast(pickActivity, outer.toString(), false);
            }
        }
    }
}

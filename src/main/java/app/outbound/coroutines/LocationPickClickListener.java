/*
 * Starts the location-selection flow for one order item when its button is clicked. The listener
 * only captures the activity, stock counter, item, two shared Ref holders, the dialog binding, a
 * flag and a scan callback. On click it combines them into a PickConfirmCallback, wraps that in a
 * new Allocation, stores the allocation on the activity's pendingAction and then runs it with an
 * empty set.
 */
package app.outbound.coroutines;

import android.view.View;

import com.obvario.wms.pda.data.model.OutboundOrderItem;
import com.obvario.wms.pda.ui.outbound.PickActivity;

import app.ai.ActivityCallback;
import app.allocation.Allocation;
import app.binding.PickCallback;
import app.location.SpecStockCounter;

public final class LocationPickClickListener implements View.OnClickListener {

    public final PickActivity activity;

    public final OutboundOrderItem item;

    /**
     * Ref holders are shared mutable boxes. The same objects are passed into PickConfirmCallback,
     * so a value written through either side is visible to the other.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef locationId;

    public final PickCallback dialogBinding;

    public final boolean autoSubmit;

    public final kotlin.jvm.functions.Function1 dialogScan;

    public final SpecStockCounter stock;

    public final kotlin.jvm.internal.Ref.ObjectRef stockText;

    /**
     * The state Ref is stored in the locationId field and aiSuggest is stored as autoSubmit.
     * dialogScan must really be a PickConfirmCallback, because onClick casts it back to that type.
     */
    public LocationPickClickListener(PickActivity pickActivity, SpecStockCounter specStock, kotlin.jvm.internal.Ref.ObjectRef state, OutboundOrderItem orderItem, kotlin.jvm.internal.Ref.ObjectRef stockText, PickCallback pickCallback, boolean aiSuggest, PickConfirmCallback dialogScan) {
        this.activity = pickActivity;
        this.stock = specStock;
        this.locationId = state;
        this.item = orderItem;
        this.stockText = stockText;
        this.dialogBinding = pickCallback;
        this.autoSubmit = aiSuggest;
        this.dialogScan = dialogScan;
    }

    @Override
    public final void onClick(View view) {
        PickActivity pickActivity = this.activity;
        SpecStockCounter specStockCounter = this.stock;
        kotlin.jvm.internal.Ref.ObjectRef textHolder = this.locationId;
        OutboundOrderItem outboundOrderItem = this.item;
        kotlin.jvm.internal.Ref.ObjectRef textHolder2 = this.stockText;
        PickCallback pickCallback = this.dialogBinding;
        boolean z = this.autoSubmit;
        kotlin.jvm.functions.Function1 dialogScan = this.dialogScan;

        PickConfirmCallback cb = new PickConfirmCallback(textHolder, pickActivity, outboundOrderItem, textHolder2, pickCallback, z, specStockCounter);
        final Allocation allocation = new Allocation(pickActivity, specStockCounter, cb);
        // pendingAction is assigned before run is called, so the allocation can already be reached
        // through the activity while run executes.
        pickActivity.pendingAction = new ScanHandOff(allocation, 0);

        ActivityCallback actionCallback = new ActivityCallback(pickActivity, 3, (PickConfirmCallback) dialogScan);
        // ActivityCallback is built with mode 3 and the scan callback, and it is passed to run as
        // its second argument.
        allocation.run(kotlin.collections.SetsKt.emptySet(), actionCallback);
    }
}

/*
 * Models one receiving-order line being shelved: the item, an optional spec, and a list of
 * LocationAllocation entries drawn into a bound group view. renderRows rebuilds one inflated row
 * per allocation. Each quantity field gets a QuantityTextWatcher and each remove button an
 * ActionClickListener, and both call back into updateSummary. updateSummary compares the summed
 * allocations with the item's remaining quantity. Both drawing methods return early while binding
 * is null, so binding must be assigned before anything shows.
 */
package app.receiving;

import app.location.SpecEntry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obvario.wms.pda.data.model.Location;
import com.obvario.wms.pda.data.model.ReceivingOrderItem;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;

import util.QuantityFormatter;
import locationrow.LocationRowBinding;
import shelvegroup.ShelveGroupBinding;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

// ============================================================
// A single receiving-detail line: one item, many (location, qty) allocations
// ============================================================

public class ShelveRow {
    /**
     * May be null; labels then fall back to the item's spec id (see LabelFormatter).
     */
    public SpecEntry spec;
    /**
     * Until this is set, renderRows and updateSummary return without doing anything.
     */
    public ShelveGroupBinding binding;
    public final ShelveActivity activity;
    public final ReceivingOrderItem item;
    /**
     * Entries are removed by a row's remove button and their quantities rewritten by the watcher.
     * The list order is the order in which rows are drawn.
     */
    public final ArrayList<LocationAllocation> allocations;

    public ShelveRow(ShelveActivity shelveActivity, ReceivingOrderItem receivingOrderItem) {
        Intrinsics.checkNotNullParameter(receivingOrderItem, "item");
        this.activity = shelveActivity;
        this.item = receivingOrderItem;
        this.allocations = new ArrayList();
    }

    /**
     * A plain sum that includes zero entries; for example, 5, 0 and 3 give 8.
     */
    public final int getTotalQuantity() {
        Iterator iterator = this.allocations.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            LocationAllocation locationAllocation = (LocationAllocation) iterator.next();
            n += locationAllocation.quantity;
        }
        return n;
    }

    public final void renderRows(LayoutInflater layoutInflater) {
        ShelveGroupBinding groupBinding = this.binding;
        if (groupBinding == null) {
            return;
        }
        ViewGroup container = (LinearLayout) groupBinding.locationContainer;
        // All old row views are discarded first, so each call redraws from the current list, and
        // old watchers and click listeners go away with their views.
        container.removeAllViews();
        ShelveActivity shelveActivity = this.activity;
        // An empty list shows a single full-width hint text instead of rows.
        if (this.allocations.isEmpty()) {
            TextView textView = new TextView(shelveActivity);
            textView.setText("\u5c1a\u672a\u5206\u914d\u50a8\u4f4d\uff0c\u70b9\u4e0b\u65b9\u6309\u94ae\u9009\u62e9\u6216\u626b\u63cf\u50a8\u4f4d");
            textView.setTextSize(11.0f);
            ViewUtils.setTextColorRes(textView, 2131034907);
            textView.setPadding(0, 8, 0, 8);
            container.addView(textView, new LinearLayout.LayoutParams(-1, -2));
            return;
        }
        Iterator iterator = this.allocations.iterator();
        while (iterator.hasNext()) {
            LocationAllocation locationAllocation = (LocationAllocation) iterator.next();
            // Inflated without attaching to the container; it is added only after every required
            // child view is found.
            View view = layoutInflater.inflate(2131427397, container, false);
            // Id of the view being looked up, reported if it is missing
            int n = 2131230837;
            ImageButton imageButton = (ImageButton) ViewUtils.findChildViewById(view, 2131230837);
            // Each nested check moves n to the next id, so the exception below names the first
            // child that was missing.
            if (imageButton != null) {
                n = 2131230939;
                EditText editText = (EditText) ViewUtils.findChildViewById(view, 2131230939);
                if (editText != null) {
                    n = 2131231310;
                    TextView tvLocCode = (TextView) ViewUtils.findChildViewById(view, 2131231310);
                    if (tvLocCode != null) {
                        n = 2131231311;
                        TextView tvLocDesc = (TextView) ViewUtils.findChildViewById(view, 2131231311);
                        if (tvLocDesc != null) {
                            LinearLayout layout = (LinearLayout) view;
                            LocationRowBinding rowBinding = new LocationRowBinding(layout, imageButton, editText, tvLocCode, tvLocDesc);
                            Location location = locationAllocation.location;
                            String string = location.getCode();
                            // A null code falls back to "#" plus the location id.
                            String string2 = string != null ? string : QuantityFormatter.concat("#", location.getId());
                            tvLocCode.setText(string2);
                            int n3 = ShelveActivity.DEFAULT_INDEX;
                            shelveActivity.getClass();
                            // Blank address parts are left out of the joined location path
                            String area = location.getArea();
                            if (area == null || StringsKt.isBlank(area)) {
                                area = null;
                            }
                            String row = location.getRow();
                            if (row == null || StringsKt.isBlank(row)) {
                                row = null;
                            }
                            String shelfColumn = location.getShelfColumn();
                            if (shelfColumn == null || StringsKt.isBlank(shelfColumn)) {
                                shelfColumn = null;
                            }
                            String layer = location.getLayer();
                            if (layer == null || StringsKt.isBlank(layer)) {
                                layer = null;
                            }
                            // For example, area A, a blank row, column 03 and layer 2 join to
                            // "A-03-2". If all four are blank the join is empty and becomes null.
                            string2 = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{area, row, shelfColumn, layer}), "-", "", "", -1, "...", null);
                            if (StringsKt.isBlank(string2)) {
                                string2 = null;
                            }
                            // Capacity is shown only when it is positive; null or 0 adds nothing.
                            Number capacity = location.getCapacity();
                            String string3 = null;
                            if (capacity != null && capacity.intValue() > 0) {
                                string3 = QuantityFormatter.withPrefix(capacity.intValue(), "容量 ");
                            }
                            // Path and capacity are joined with " · ". If both are absent, the
                            // location's description is used, and a null or blank description
                            // shows a dash.
                            String string4 = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{string2, string3}), " · ", "", "", -1, "...", null);
                            if (StringsKt.isBlank(string4)) {
                                String description = location.getDescription();
                                if (description != null) {
                                    string4 = !StringsKt.isBlank(description) ? description : "—";
                                } else {
                                    string4 = "—";
                                }
                            }
                            tvLocDesc.setText(string4);
                            // The tag and text are set before the watcher is attached, so this
                            // first setText doesn't write back into the allocation. A quantity of
                            // 0 shows as an empty field.
                            editText.setTag(locationAllocation);
                            editText.setText(locationAllocation.quantity > 0 ? String.valueOf(locationAllocation.quantity) : "");
                            editText.addTextChangedListener(new QuantityTextWatcher(rowBinding, this, shelveActivity));
                            // Mode 0 captures the line, this allocation, the inflater and the
                            // activity, so the button removes exactly this entry.
                            imageButton.setOnClickListener(new ActionClickListener(this, locationAllocation, layoutInflater, shelveActivity, 0));
                            container.addView(layout);
                            continue;
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; n then holds the id of that missing child.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
        }
    }

    public final void updateSummary() {
        int n;
        ShelveGroupBinding groupBinding = this.binding;
        if (groupBinding == null) {
            return;
        }
        ReceivingOrderItem receivingOrderItem = this.item;
        // The remaining quantity is the target: the line balances when the allocated total equals
        // it.
        final int total = receivingOrderItem.getRemaining();
        int n2 = this.getTotalQuantity();
        String string = "订单 " + receivingOrderItem.getQuantity() + " · 已上架 " + receivingOrderItem.getShelvedQuantity() + " · 待上架 " + total;
        ((TextView) groupBinding.tvProgress).setText(string);
        // There are four outcomes. Remaining 0 means the line is already done. Otherwise the
        // allocated total is equal to, below or above what remains. For example, 7 allocated of 10
        // reports a shortfall of 3, and 12 of 10 an excess of 2.
        String string2 = total == 0 ? "该明细已上架完成" : (n2 == total ? "已分配 " + n2 + " / " + total + " ✓" : (n2 < total ? "已分配 " + n2 + " / " + total + "，还差 " + (total - n2) : "已分配 " + n2 + " / " + total + "，超出 " + (n2 - total)));
        TextView tv_balance = (TextView) groupBinding.tvBalance;
        tv_balance.setText(string2);
        Intrinsics.checkNotNullExpressionValue(tv_balance, "tvBalance");
        // Only an exact match, including 0 allocated on a finished line, gets the first colour;
        // every other case gets the second.
        if (n2 == total) {
            n = 2131034897;
        } else {
            n = 2131034893;
        }
        ViewUtils.setTextColorRes(tv_balance, n);
        // A finished line hides the add-location button and shows the done hint instead.
        boolean done = total == 0;
        MaterialButton material_button = (MaterialButton) groupBinding.btnAddLocation;
        Intrinsics.checkNotNullExpressionValue(material_button, "btnAddLocation");
        ViewUtils.setVisible(material_button, !done);
        TextView tv_done_hint = (TextView) groupBinding.tvDoneHint;
        Intrinsics.checkNotNullExpressionValue(tv_done_hint, "tvDoneHint");
        ViewUtils.setVisible(tv_done_hint, done);
    }
}

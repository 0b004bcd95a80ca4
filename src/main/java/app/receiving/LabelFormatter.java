/*
 * Builds display labels as a Kotlin one-argument function. Mode 0 turns a LocationAllocation into
 * its location code, or "#" plus the id when the code is null, followed by " ×" and the quantity.
 * Any other mode turns a ShelveRow into a bullet line: its spec name, then all its allocation
 * labels joined with the mode 0 instance.
 */
package app.receiving;

import com.obvario.wms.pda.data.model.Location;

import app.location.SpecEntry;
import util.QuantityFormatter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LabelFormatter extends Lambda implements Function1 {
    public final int mode;

    /**
     * Shared instances; super(1) gives the lambda an arity of one.
     */
    public static final LabelFormatter locationLabel = new LabelFormatter(1, 0);
    public static final LabelFormatter itemSummary = new LabelFormatter(1, 1);

    public LabelFormatter(int n, int n2) {
        super(n);
        this.mode = n2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                LocationAllocation locationAllocation = (LocationAllocation) object;
                Intrinsics.checkNotNullParameter(locationAllocation, "it");
                Location location = locationAllocation.location;
                String string = location.getCode();
                if (string == null) {
                    string = QuantityFormatter.concat("#", location.getId());
                }
                return string + " ×" + locationAllocation.quantity;
            }
        }
        ShelveRow shelveRow = (ShelveRow) object;
        Intrinsics.checkNotNullParameter(shelveRow, "g");
        SpecEntry spec = shelveRow.spec;
        // Without an attached SpecEntry, the label is built from the item's spec id.
        String string = spec != null ? spec.displayName() : QuantityFormatter.concat("规格 #", shelveRow.item.getSpecId());
        // A limit of -1 means nothing is truncated, so every allocation is listed, zero quantities
        // included. For example, A1 with 3 and B2 with 0 give "A1 ×3，B2 ×0".
        String joined = CollectionsKt.joinToString(shelveRow.allocations, "，", "", "", -1, "...", locationLabel);
        return "· " + string + "：" + joined;
    }
}

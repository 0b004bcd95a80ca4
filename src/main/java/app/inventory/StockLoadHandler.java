/*
 * One-argument callback that forwards a string to InventoryScreen.lookupStock, together with the
 * screen, location adapter, excluded set, dialog binding and four shared holders. Both kinds make
 * the identical call.
 */
package app.inventory;

import java.util.Set;

import databinding.DialogListBinding;
import dialog.InventoryScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class StockLoadHandler extends Lambda implements Function1 {
    public final int kind;
    public final Ref.ObjectRef current;
    public final InventoryScreen owner;
    public final LocationAdapter adapter;
    public final Set excluded;
    public final DialogListBinding binding;

    /**
     * Parameter order differs from field order. The three ObjectRef arguments become current,
     * stockMap and stockFailed, the BooleanRef becomes onSuccess, and kind comes last.
     */
    public StockLoadHandler(InventoryScreen inventoryScreen, LocationAdapter locationAdapter, Set set, DialogListBinding dialogListBinding, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2, Ref.ObjectRef objectRef3, Ref.BooleanRef booleanRef, int i) {
        super(1);
        this.kind = i;
        this.owner = inventoryScreen;
        this.adapter = locationAdapter;
        this.excluded = set;
        this.binding = dialogListBinding;
        this.current = objectRef;
        this.stockMap = objectRef2;
        this.stockFailed = objectRef3;
        this.onSuccess = booleanRef;
    }
    /**
     * These are holders rather than values, so lookupStock works on whatever they contain when the
     * callback runs.
     */
    public final Ref.ObjectRef stockMap;
    public final Ref.ObjectRef stockFailed;
    public final Ref.BooleanRef onSuccess;

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        String str = (String) obj;
        switch (i) {
            case 0:
                InventoryScreen.lookupStock(this.owner, this.adapter, this.excluded, this.binding, this.current, this.stockMap, this.stockFailed, this.onSuccess, str);
                return Unit.INSTANCE;
            default:
                InventoryScreen.lookupStock(this.owner, this.adapter, this.excluded, this.binding, this.current, this.stockMap, this.stockFailed, this.onSuccess, str);
                return Unit.INSTANCE;
        }
    }
}

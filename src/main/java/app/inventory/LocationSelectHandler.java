/*
 * One-argument callback that passes the chosen Location to InventoryScreen.selectLocation,
 * together with the screen, the shared holder and the dialog binding captured at construction, and
 * returns Unit.
 */
package app.inventory;

import com.obvario.wms.pda.data.model.Location;

import databinding.DialogListBinding;
import dialog.InventoryScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class LocationSelectHandler extends Lambda implements Function1 {
    public final InventoryScreen owner;
    /**
     * The holder itself is passed on, so selectLocation sees whatever it holds at call time.
     */
    public final Ref.ObjectRef current;
    public final DialogListBinding binding;

    public LocationSelectHandler(InventoryScreen inventoryScreen, Ref.ObjectRef objectRef, DialogListBinding dialogListBinding) {
        super(1);
        this.owner = inventoryScreen;
        this.current = objectRef;
        this.binding = dialogListBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        Location location = (Location) obj;
        InventoryScreen.selectLocation(this.owner, this.current, this.binding, location);
        return Unit.INSTANCE;
    }
}

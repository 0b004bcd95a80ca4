package app.receiving;

import com.obvario.wms.pda.data.model.Location;

import kotlin.jvm.internal.Intrinsics;

/**
 * One (location, quantity) allocation for a line. quantity can be 0 when no
 * number has been typed yet.
 */
public final class LocationAllocation {
    public final Location location;
    /**
     * Not final, so the row's text watcher can overwrite it after every edit of the field.
     */
    public int quantity;

    public LocationAllocation(Location location, int quantity) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.location = location;
        this.quantity = quantity;
    }
}

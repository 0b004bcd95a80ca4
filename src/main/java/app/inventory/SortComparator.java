/*
 * Two comparators in one class, chosen by kind. Kind 0 orders Locations by stock from a Map keyed
 * by location id, and any other kind orders MaterialButtons within a MaterialButtonToggleGroup.
 */
package app.inventory;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.obvario.wms.pda.data.model.Location;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object data;

    public SortComparator(int i, Object obj) {
        this.kind = i;
        this.data = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.data;
        switch (i) {
            case 0:
                // Locations by stock, highest first
                Location location = (Location) obj2;
                Map map = (Map) obj3;
                Location location2 = (Location) obj;
                // The arguments are read in reverse, the second's stock against the first's, which
                // gives the descending order. A location missing from the map counts as 0. For
                // example, stocks 5 and 2 give Integer.compare(2, 5) = -1, so the location with 5
                // sorts first.
                Integer num = (Integer) map.get(location.getId());
                int intValue = num != null ? num.intValue() : 0;
                Integer num2 = (Integer) map.get(location2.getId());
                int intValue2 = num2 != null ? num2.intValue() : 0;
                // Equal stock returns 0, so a stable sort keeps those locations in their existing
                // order.
                return intValue != intValue2 ? Integer.compare(intValue, intValue2) : 0;
            default:
                // Toggle group buttons by checked state, pressed state, then child order
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj3;
                // Boolean.compare puts false before true, so unchecked buttons come before checked
                // ones and unpressed before pressed.
                int checkedOrder = Boolean.compare(materialButton.isChecked(), materialButton2.isChecked());
                if (checkedOrder != 0) {
                    return checkedOrder;
                }
                int pressedOrder = Boolean.compare(materialButton.isPressed(), materialButton2.isPressed());
                if (pressedOrder != 0) {
                    return pressedOrder;
                }
                return Integer.compare(materialButtonToggleGroup.indexOfChild(materialButton), materialButtonToggleGroup.indexOfChild(materialButton2));
        }
    }
}

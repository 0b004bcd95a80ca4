/*
 * Keeps a LocationAllocation's quantity in step with its EditText. After every edit it reads the
 * allocation from the field's tag, stores the parsed number, and refreshes the owning line's
 * summary and then the activity's. ShelveRow.renderRows sets the tag before attaching this
 * watcher; the other two callbacks do nothing.
 */
package app.receiving;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obvario.wms.pda.ui.receiving.ShelveActivity;

import locationrow.LocationRowBinding;

public final class QuantityTextWatcher implements TextWatcher {
    public final LocationRowBinding holder;
    public final ShelveRow owner;

    public final ShelveActivity activity;

    public QuantityTextWatcher(LocationRowBinding locationRowBinding, ShelveRow shelveRow, ShelveActivity shelveActivity) {
        this.holder = locationRowBinding;
        this.owner = shelveRow;
        this.activity = shelveActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int n;
        Object object = ((EditText) this.holder.quantityInput).getTag();
        // Without an allocation tag there is nothing to update, so the edit is ignored.
        LocationAllocation locationAllocation = object instanceof LocationAllocation ? (LocationAllocation) object : null;
        if (locationAllocation == null) {
            return;
        }
        String text;
        Integer parsed;
        // A null Editable, empty or non-numeric text, or a number out of Int range all store 0.
        // Clearing the field therefore adds nothing to the line's total, while any parsed value,
        // negative ones included, is stored as it is.
        if (editable != null && (text = editable.toString()) != null && (parsed = StringsKt.toIntOrNull(text)) != null) {
            n = parsed;
        } else {
            n = 0;
        }
        locationAllocation.quantity = n;
        this.owner.updateSummary();
        int n2 = ShelveActivity.DEFAULT_INDEX;
        this.activity.updateSummary();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}

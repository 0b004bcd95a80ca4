/*
 * Holds one row of a transfer form: the movable batch it is for, its quantity field, its summary
 * text, and a location that starts null and can be set later.
 */
package app.transfer;

import android.widget.EditText;
import android.widget.TextView;

import com.obvario.wms.pda.data.model.Location;
import com.obvario.wms.pda.data.model.MovableBatch;

public final class TransferLineHolder {
    public final MovableBatch batch;
    public Location location;
    public final EditText quantityInput;
    public final TextView summaryView;
    public TransferLineHolder(MovableBatch batch, EditText input, TextView summary) {
        this.batch = batch;
        this.location = null;
        this.quantityInput = input;
        this.summaryView = summary;
    }
}

/*
 * Base class for the ship-page binding. The protected constructor looks up the plate and remark
 * inputs and their enclosing layouts by id in the supplied root, so subclasses must pass a view
 * containing all four.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvario.wms.pda.R;

/** 装车发货页的车牌号、备注输入（databinding.ActivityShipBinding 的父类）。 */
public class ShipBinding {
    public final TextInputEditText plateInput, remarkInput;
    public final TextInputLayout plateLayout, remarkLayout;

    protected ShipBinding(View root) {
        // Any id absent from root leaves its field null.
        plateInput = root.findViewById(R.id.etPlate);
        remarkInput = root.findViewById(R.id.etRemark);
        plateLayout = root.findViewById(R.id.plateLayout);
        remarkLayout = root.findViewById(R.id.remarkLayout);
    }
}

/*
 * Base class for the pick-quantity dialog binding. The protected constructor finds the quantity
 * input and its layout in the given root view, so subclasses pass their inflated root up.
 */
package app.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvario.wms.pda.R;

/** 拣货数量弹窗里的数量输入框及其外框（databinding.DialogPickQuantityBinding 的父类）。 */
public class PickCallback {
    public final TextInputEditText quantityInput;
    public final TextInputLayout quantityLayout;

    protected PickCallback(View root) {
        // An id missing from root leaves its field null.
        quantityInput = root.findViewById(R.id.etQuantity);
        quantityLayout = root.findViewById(R.id.quantityLayout);
    }
}

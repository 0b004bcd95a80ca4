/*
 * Handles a code entered or scanned in the product-spec picker and turns it into one chosen spec
 * when it can. An exact match from SpecIndex.findSpecByCode wins. Otherwise the picker's list is
 * filtered by the code, and a row is picked only if it is the one row left. A pick first closes
 * the picker's AlertDialog, held in payload, and then calls the two-argument callback in extra
 * with the spec id and a display text. Several matches leave the filtered list open, and no match
 * shows a toast naming the code.
 */
package app.inventory;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.productspec.ProductSpecPicker;
import app.location.SpecEntry;
import app.location.SpecIndex;
import databinding.DialogListBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import util.CoroutineUtils;

public final class CodeLookupHandler extends Lambda implements Function1 {
    /**
     * A shared holder, not a value: filterSpecs receives the holder itself, so it sees whatever
     * the picker last stored there.
     */
    public final Ref.ObjectRef specs;
    public final ProductSpecPicker dialog;
    public final DialogListBinding binding;
    public final SpecAdapter specAdapter;

    public CodeLookupHandler(ProductSpecPicker productSpecPicker, SpecAdapter specAdapter, Ref.ObjectRef objectRef, DialogListBinding dialogListBinding) {
        super(1);
        this.dialog = productSpecPicker;
        this.specAdapter = specAdapter;
        this.specs = objectRef;
        this.binding = dialogListBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        SpecEntry findSpecByCode = SpecIndex.findSpecByCode(str);
        ProductSpecPicker productSpecPicker = this.dialog;
        if (findSpecByCode != null) {
            AppCompatDialog alertDialog = (AlertDialog) productSpecPicker.payload;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            String str2 = findSpecByCode.label();
            ((Function2) productSpecPicker.extra).invoke(findSpecByCode.id, str2);
        } else {
            Ref.ObjectRef objectRef = this.specs;
            DialogListBinding dialogListBinding = this.binding;
            SpecAdapter specAdapter = this.specAdapter;
            ProductSpecPicker.filterSpecs(objectRef, specAdapter, dialogListBinding, str);
            // Decided from the adapter's list size after filtering. For example, a code matching
            // two rows leaves both shown and does nothing more here.
            if (specAdapter.specs.size() == 1) {
                ProductSpecRow productSpecRow = (ProductSpecRow) specAdapter.specs.get(0);
                AppCompatDialog alertDialog2 = (AlertDialog) productSpecPicker.payload;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                Long id = productSpecRow.spec.getId();
                ((Function2) productSpecPicker.extra).invoke(id, productSpecRow.getDisplayName());
            } else if (specAdapter.specs.size() == 0) {
                CoroutineUtils.showToast((AppCompatActivity) productSpecPicker.dialog, "没有匹配的商品规格：".concat(str), false);
            }
        }
        return Unit.INSTANCE;
    }
}

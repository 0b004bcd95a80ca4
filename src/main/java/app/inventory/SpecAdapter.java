/*
 * Fills a RecyclerView with ProductSpecRow entries. Each row shows the display name, a detail line
 * of product code, barcode and unit, and the spec code. The list is final and changed in place by
 * callers; CodeLookupHandler reads its size after filtering. Row clicks go through a
 * MultiClickListener built with the adapter and the row.
 */
package app.inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.wms.pda.R;
import com.obvario.wms.pda.data.model.Product;
import com.obvario.wms.pda.data.model.ProductSpec;

import app.ai.MultiClickListener;
import callback.SpecRowCallback;
import databinding.ItemRowBinding;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import util.QuantityFormatter;
import util.CoroutineUtils;

import java.util.ArrayList;

public final class SpecAdapter extends RecyclerView.Adapter {
    public final ArrayList specs;
    public final Function1 listener;
    /** 同 specs（规格选择弹窗按这个名字读写）。 */
    public final ArrayList items;

    public SpecAdapter(SpecRowCallback specRowCallback) {
        this.listener = specRowCallback;
        this.specs = new ArrayList();
        this.items = this.specs;
    }

    @Override
    public final int getItemCount() {
        return this.specs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SpecViewHolder specViewHolder = (SpecViewHolder) viewHolder;
        ProductSpecRow productSpecRow = (ProductSpecRow) this.specs.get(i);
        ItemRowBinding binding = specViewHolder.binding;
        binding.textMain.setText(productSpecRow.getDisplayName());
        Product product = productSpecRow.product;
        String code = product.getCode();
        // The product-code part is left out when the code is null or blank, while the barcode part
        // always appears, with "—" as a placeholder.
        String str = null;
        if (code != null) {
            if (StringsKt.isBlank(code)) {
                code = null;
            }
            if (code != null) {
                str = "商品码 " + code;
            }
        }
        ProductSpec productSpec = productSpecRow.spec;
        String barcode = productSpec.getBarcode();
        String str2 = "条码 —";
        if (barcode != null) {
            if (StringsKt.isBlank(barcode)) {
                barcode = null;
            }
            if (barcode != null) {
                str2 = "条码 " + barcode;
            }
        }
        // A non-blank spec unit is shown as is. Otherwise a non-blank product unit is shown with
        // the "单位 " prefix, and with neither the part is left out.
        String unit = productSpec.getUnit();
        String substring = null;
        String str3 = null;
        if (unit != null) {
            if (StringsKt.isBlank(unit)) {
                unit = null;
            }
            str3 = unit;
        }
        if (str3 != null) {
            substring = str3;
        } else {
            String unit2 = product.getUnit();
            if (unit2 != null) {
                if (StringsKt.isBlank(unit2)) {
                    unit2 = null;
                }
                if (unit2 != null) {
                    substring = "单位 ".concat(unit2);
                }
            }
        }
        String joined = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{str, str2, substring}), "　", "", "", -1, "...", null);
        binding.textDetail.setText(joined);
        String str4 = productSpec.getCode();
        if (str4 == null) {
            // A spec without its own code shows its id with a "#" prefix.
            str4 = QuantityFormatter.formatWithPrefix("#", productSpec.getId());
        }
        binding.textCode.setText(str4);
        // The listener is rebuilt on every bind, so it carries the row now at this position.
        binding.root.setOnClickListener(new MultiClickListener(specViewHolder.adapter, 2, productSpecRow));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_spec, viewGroup, false);
        // i tracks the id of the view looked up next, so a null lookup throws with that view's
        // resource name.
        int i = 2131231315;
        TextView textView = (TextView) CoroutineUtils.findView(inflate, R.id.tvSpecName);
        if (textView != null) {
            i = 2131231332;
            TextView textView2 = (TextView) CoroutineUtils.findView(inflate, R.id.tvSpecMeta);
            if (textView2 != null) {
                i = 2131231336;
                TextView textView3 = (TextView) CoroutineUtils.findView(inflate, R.id.tvSpecStock);
                if (textView3 != null) {
                    ItemRowBinding binding = new ItemRowBinding((LinearLayout) inflate, textView, textView2, textView3, 1);
                    return new SpecViewHolder(this, binding);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

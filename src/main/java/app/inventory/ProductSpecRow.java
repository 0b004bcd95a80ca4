/*
 * Pairs a product with one of its specs and builds the name shown for that pair in the spec list
 * and passed to the picker callback.
 */
package app.inventory;

import com.obvario.wms.pda.data.model.Product;
import com.obvario.wms.pda.data.model.ProductSpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import util.QuantityFormatter;

public final class ProductSpecRow {
    public final Product product;
    public final ProductSpec spec;

    public ProductSpecRow(Product product, ProductSpec productSpec) {
        this.product = product;
        this.spec = productSpec;
    }

    public final String getDisplayName() {
        String str;
        Product product = this.product;
        String name = product.getName();
        if (name == null) {
            name = QuantityFormatter.formatWithPrefix("商品#", product.getId());
        }
        ProductSpec productSpec = this.spec;
        String name2 = productSpec.getName();
        // The spec name is appended only when it is non-blank and differs from the product name.
        // For example, "Tea" with "500g" gives "Tea / 500g", while "Tea" with "Tea" gives "Tea".
        if (name2 != null && !StringsKt.isBlank(name2) && !Intrinsics.areEqual(name2, name)) {
            str = name2;
        } else {
            str = null;
        }
        if (str != null) {
            return name + " / " + str;
        }
        return name;
    }
}

/*
 * Gives the stocktake item card direct references to its name, location, meta, quantity and
 * difference texts, so callers fill a card without repeated lookups. inflate builds the layout,
 * and the private constructor finds each child view once.
 */
package com.obvario.wms.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 盘点条目卡片（layout item_stocktake_item） */
public final class ItemStocktakeItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvName, tvLocation, tvMeta, tvQty, tvDiff;

    private ItemStocktakeItemBinding(View v) {
        root = (LinearLayout) v;
        tvName = v.findViewById(R.id.tvName);
        tvLocation = v.findViewById(R.id.tvLocation);
        tvMeta = v.findViewById(R.id.tvMeta);
        tvQty = v.findViewById(R.id.tvQty);
        tvDiff = v.findViewById(R.id.tvDiff);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With attach true the inflater returns parent instead of the card, so the root cast and
     * lookups would run on the parent; pass false when adding the card yourself.
     */
    public static ItemStocktakeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemStocktakeItemBinding(inflater.inflate(R.layout.item_stocktake_item, parent, attach));
    }
}

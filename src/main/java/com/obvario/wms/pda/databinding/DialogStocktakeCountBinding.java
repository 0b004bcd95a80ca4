/*
 * Binds the count-entry dialog layout. inflate creates the view with no parent, and the
 * constructor finds the product, spec and hint texts and the row container by id. Any id absent
 * from the layout leaves its field null, since findViewById returns null.
 */
package com.obvario.wms.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 录入实盘数量弹窗（layout dialog_stocktake_count） */
public final class DialogStocktakeCountBinding implements ViewBinding {
    public final View root;
    public final TextView tvModalProduct, tvModalSpec, tvModalHint;
    public final LinearLayout llContainer;

    private DialogStocktakeCountBinding(View v) {
        root = v;
        tvModalProduct = v.findViewById(R.id.tvModalProduct);
        tvModalSpec = v.findViewById(R.id.tvModalSpec);
        tvModalHint = v.findViewById(R.id.tvModalHint);
        llContainer = v.findViewById(R.id.llContainer);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DialogStocktakeCountBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the dialog code decides where the root goes.
        return new DialogStocktakeCountBinding(inflater.inflate(R.layout.dialog_stocktake_count, null, false));
    }
}

/*
 * Binds one batch row of the count dialog: the row mark, the location, dates and book texts, and
 * the count input, all found by id in the inflated row.
 */
package com.obvario.wms.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 录入弹窗里的一行批次（layout item_count_input） */
public final class ItemCountInputBinding implements ViewBinding {
    public final View root, vRowMark;
    public final TextView tvLocation, tvDates, tvBook;
    public final EditText etCount;

    private ItemCountInputBinding(View v) {
        root = v;
        vRowMark = v.findViewById(R.id.vRowMark);
        tvLocation = v.findViewById(R.id.tvLocation);
        tvDates = v.findViewById(R.id.tvDates);
        tvBook = v.findViewById(R.id.tvBook);
        etCount = v.findViewById(R.id.etCount);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * parent and attach go straight to LayoutInflater. With attach true, inflate returns the
     * parent rather than the row, so root becomes the parent and the id lookups search the whole
     * parent.
     */
    public static ItemCountInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemCountInputBinding(inflater.inflate(R.layout.item_count_input, parent, attach));
    }
}

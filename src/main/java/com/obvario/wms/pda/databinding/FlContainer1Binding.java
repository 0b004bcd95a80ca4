package com.obvario.wms.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obvario.wms.pda.R;

/** 录入实盘数量弹窗（layout fl_container_1） */
public final class FlContainer1Binding implements ViewBinding {
    public final View root;
    public final TextView tvModalProduct, tvModalSpec, tvModalHint;
    public final LinearLayout llContainer;

    private FlContainer1Binding(View v) {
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

    public static FlContainer1Binding inflate(LayoutInflater inflater) {
        return new FlContainer1Binding(inflater.inflate(R.layout.fl_container_1, null, false));
    }
}

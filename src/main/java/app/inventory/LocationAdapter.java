/*
 * Fills a RecyclerView with Location rows, each showing a code, a place line and a stock or
 * capacity line. The locations list starts empty and is replaced through the public field.
 * stockMap, keyed by location id, is optional. A row's stock figure sets its text, colour and
 * opacity: unknown stock shows capacity at full opacity, positive stock shows the count, and zero
 * or less shows a dimmed no-stock label. Row clicks go through a MultiClickListener built with the
 * adapter and the location.
 */
package app.inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.wms.pda.R;
import com.obvario.wms.pda.data.model.Location;

import app.ai.MultiClickListener;
import databinding.ItemRowBinding;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import util.QuantityFormatter;
import util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocationAdapter extends RecyclerView.Adapter {
    public final Function1 onItemClick;
    public List locations;
    public Map stockMap;

    public LocationAdapter(LocationSelectHandler locationSelectHandler) {
        this.onItemClick = locationSelectHandler;
        this.locations = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.locations.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
        Location location = (Location) this.locations.get(i);
        Map map = this.stockMap;
        Integer num = null;
        if (map != null) {
            // A non-null map that lacks this id also yields null. That row is then treated as
            // unknown stock and shows capacity rather than the no-stock label.
            num = (Integer) map.get(((Location) this.locations.get(i)).getId());
        }
        ItemRowBinding binding = locationViewHolder.binding;
        TextView textView = binding.textCode;
        String str = location.getCode();
        if (str == null) {
            // A location without a code shows its id with a "#" prefix through formatWithPrefix.
            str = QuantityFormatter.formatWithPrefix("#", location.getId());
        }
        textView.setText(str);
        // Null parts are dropped here and blank ones below, and the rest are joined with "-". For
        // example, area "A", row null, column "03" and layer " " give "A-03".
        List parts = ArraysKt.filterNotNull(new String[]{location.getArea(), location.getRow(), location.getShelfColumn(), location.getLayer()});
        ArrayList nonBlankParts = new ArrayList();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlankParts.add(part);
            }
        }
        String joined = CollectionsKt.joinToString(nonBlankParts, "-", "", "", -1, "...", null);
        // With no usable part, the detail falls back to a non-blank description, and then to "—".
        String str2 = !StringsKt.isBlank(joined) ? joined : null;
        if (str2 == null) {
            String str3 = location.getDescription();
            String str4 = str3;
            String str5 = (str3 == null || StringsKt.isBlank(str3)) ? null : str4;
            str2 = str5 != null ? str5 : "—";
        }
        binding.textDetail.setText(str2);
        // Colour resource for the capacity text; both stock branches replace it before
        // applyTextColor runs.
        int i2 = 2131034907;
        TextView textView2 = binding.textMain;
        if (num == null) {
            Number capacity = location.getCapacity();
            String str6 = "";
            // A capacity of zero or less counts as absent, which gives -1 and an empty text. A
            // capacity of 50 gives formatQuantity(50, "容量 "), and a null result from that call
            // also leaves the text empty.
            if (capacity != null && (capacity.intValue() <= 0 || capacity == null)) {
                capacity = null;
            }
            int intValue = capacity != null ? capacity.intValue() : -1;
            if (intValue > -1) {
                String formatQuantity = QuantityFormatter.formatQuantity(intValue, "容量 ");
                if (formatQuantity != null) {
                    str6 = formatQuantity;
                }
            }
            textView2.setText(str6);
        } else if (num.intValue() > 0) {
            textView2.setText("库存 " + num);
            i2 = 2131034897;
        } else {
            textView2.setText("无库存");
            i2 = 2131034893;
        }
        CoroutineUtils.applyTextColor(textView2, i2);
        // Only a known count of zero or less dims the row; unknown stock keeps full opacity.
        boolean z = num != null && num.intValue() <= 0;
        binding.root.setAlpha(z ? 0.45f : 1.0f);
        binding.root.setOnClickListener(new MultiClickListener(locationViewHolder.adapter, 1, location));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_location, viewGroup, false);
        // i is set to the id of the view looked up next, so when a lookup returns null the
        // exception names that view.
        int i = 2131231284;
        TextView textView = (TextView) CoroutineUtils.findView(inflate, R.id.tvLocationCode);
        if (textView != null) {
            i = 2131231286;
            TextView textView2 = (TextView) CoroutineUtils.findView(inflate, R.id.tvLocationDetail);
            if (textView2 != null) {
                i = 2131231289;
                TextView textView3 = (TextView) CoroutineUtils.findView(inflate, R.id.tvLocationStock);
                if (textView3 != null) {
                    ItemRowBinding binding = new ItemRowBinding((LinearLayout) inflate, textView, textView2, textView3, 0);
                    return new LocationViewHolder(this, binding);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

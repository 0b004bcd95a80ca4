/*
 * Holds a location row's binding, whose root becomes the item view, and the adapter that created
 * it, which LocationAdapter hands to the row's click listener.
 */
package app.inventory;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemRowBinding;

public final class LocationViewHolder extends RecyclerView.ViewHolder {
    public final LocationAdapter adapter;
    public final ItemRowBinding binding;

    public LocationViewHolder(LocationAdapter locationAdapter, ItemRowBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = locationAdapter;
        this.binding = itemRowBinding;
    }
}

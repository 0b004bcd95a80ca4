/*
 * Holds a spec row's binding, whose root is the item view, and its SpecAdapter, which is passed to
 * the row's click listener.
 */
package app.inventory;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemRowBinding;

public final class SpecViewHolder extends RecyclerView.ViewHolder {
    public final SpecAdapter adapter;
    public final ItemRowBinding binding;

    public SpecViewHolder(SpecAdapter specAdapter, ItemRowBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = specAdapter;
        this.binding = itemRowBinding;
    }
}

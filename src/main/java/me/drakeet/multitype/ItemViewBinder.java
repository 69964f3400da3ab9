/*
 * Describes how one item type becomes a RecyclerView row: a subclass builds its view holder from
 * the inflater and parent, then fills it from an item each time the row is bound. Binding with
 * payloads falls back to the plain bind unless it is overridden, so a subclass that ignores
 * partial updates only implements the two-argument method. Every other hook returns a fixed
 * default until a subclass overrides it.
 */
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Defines how to present items in your RecyclerView.
 *
 * @param <T> the type of your item.
 * @param <VH> the class inherits {@code RecyclerView.ViewHolder}.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Creates the view holder for an item.
     *
     * @param inflater the LayoutInflater that can be used to inflate views.
     * @param parent the parent view of the item view.
     * @return the new view holder.
     */
    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * Binds the item with payloads; by default the payloads are ignored and
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, Object)} is called.
     *
     * @param holder the view holder.
     * @param item the item to bind.
     * @param payloads a partial list of changes to this item.
     */
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        // Payloads are dropped here, so a notify that carries payloads still rebinds the whole
        // row; override this overload to apply partial changes instead.
        onBindViewHolder(holder, item);
    }

    /**
     * Binds the item to the view holder.
     *
     * @param holder the view holder.
     * @param item the item to bind.
     */
    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * Returns an id for this item. The default is -1, which is
     * {@link RecyclerView#NO_ID}.
     *
     * @param item the item.
     */
    protected long getItemId(@NonNull T item) {
        // Since every item returns NO_ID here, rows have no ids of their own unless a subclass
        // returns one.
        return RecyclerView.NO_ID;
    }

    /**
     * Holder callback; does nothing by default.
     *
     * @param holder the view holder.
     */
    protected void oO000O(@NonNull VH holder) {
    }

    /**
     * Holder callback; does nothing by default.
     *
     * @param holder the view holder.
     */
    protected void oO0oOOo0(@NonNull VH holder) {
    }

    /**
     * Holder callback returning a flag for the given holder.
     *
     * @param holder the view holder.
     * @return false by default.
     */
    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        return false;
    }

    /**
     * Holder callback; does nothing by default.
     *
     * @param holder the view holder.
     */
    protected void ooooO0O(@NonNull VH holder) {
    }
}

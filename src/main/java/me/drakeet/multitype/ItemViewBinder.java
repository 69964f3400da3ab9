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
public abstract class oOOOoo<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Creates the view holder for an item.
     *
     * @param inflater the LayoutInflater that can be used to inflate views.
     * @param parent the parent view of the item view.
     * @return the new view holder.
     */
    @NonNull
    protected abstract VH oO0oOO0O(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * Binds the item with payloads; by default the payloads are ignored and
     * {@link #o0Oo0OO0} is called.
     *
     * @param holder the view holder.
     * @param item the item to bind.
     * @param payloads a partial list of changes to this item.
     */
    protected void o0OOOOoo(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        o0Oo0OO0(holder, item);
    }

    /**
     * Binds the item to the view holder.
     *
     * @param holder the view holder.
     * @param item the item to bind.
     */
    protected abstract void o0Oo0OO0(@NonNull VH holder, @NonNull T item);

    /**
     * Returns an id for this item. The default is -1, which is
     * {@link RecyclerView#NO_ID}.
     *
     * @param item the item.
     */
    protected long oOOOoo(@NonNull T item) {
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
    protected boolean ooooOoOO(@NonNull VH holder) {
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

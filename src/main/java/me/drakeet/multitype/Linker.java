package me.drakeet.multitype;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Links an item to an index for its position in the data set.
 */
public interface Linker<T> {

    /**
     * Returns a non-negative index for the item at the given position.
     *
     * @param position position of the item.
     * @param item the item at that position.
     * @return a non-negative index.
     */
    @IntRange(from = 0)
    int index(int position, @NonNull T item);
}

/*
 * Keeps item classes, their binders and their linkers in three lists that are read by the same
 * index, so the index firstIndexOf returns is the one to pass to getItemViewBinder and getLinker.
 */
package me.drakeet.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MultiTypePool implements TypePool {
    @NonNull private final List<Class<?>> classes = new ArrayList<>();
    @NonNull private final List<ItemViewBinder<?,?>> binders = new ArrayList<>();
    @NonNull private final List<Linker<?>> linkers = new ArrayList<>();


    @NonNull
    @Override public Linker<?> getLinker(final int index) {
        return linkers.get(index);
    }

    /**
     * Example: with classes [Object, String], a String gets 1 from the exact match and an Integer
     * gets 0 through Object; check for -1 before calling the getters, which throw on it.
     */
    @Override public int firstIndexOf(@NonNull final Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }

        // No exact match: fall back to the first registered supertype
        for (int i = 0; i < classes.size(); i++) {
            Class<?> _class = classes.get(i);

            if (_class.isAssignableFrom(clazz)) {
                return i;
            }
        }

        return -1;
    }

    @NonNull
    @Override public ItemViewBinder<?, ?> getItemViewBinder(final int index) {
        return binders.get(index);
    }
}

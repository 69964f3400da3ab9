package me.drakeet.multitype;

import androidx.annotation.NonNull;

/**
 * A pool of item classes with their binders and linkers, looked up by index.
 */
public interface TypePool {

    /**
     * Returns the linker at the given index.
     */
    @NonNull Linker<?> getLinker(int index);

    /**
     * Returns the index of the registered class matching {@code clazz}, or -1 if there is none.
     */
    int firstIndexOf(@NonNull Class<?> clazz);

    /**
     * Returns the binder at the given index.
     */
    @NonNull ItemViewBinder<?, ?> getItemViewBinder(int index);
}

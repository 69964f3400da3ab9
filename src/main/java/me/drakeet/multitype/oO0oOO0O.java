package me.drakeet.multitype;

import androidx.annotation.NonNull;

/**
 * A pool of item classes with their binders and linkers, looked up by index.
 */
public interface oO0oOO0O {

    /**
     * Returns the linker at the given index.
     */
    @NonNull o0Oo0OO0<?> o0OOOOoo(int index);

    /**
     * Returns the index of the registered class matching {@code clazz}, or -1 if there is none.
     */
    int o0Oo0OO0(@NonNull Class<?> clazz);

    /**
     * Returns the binder at the given index.
     */
    @NonNull oOOOoo<?, ?> oOOOoo(int index);
}

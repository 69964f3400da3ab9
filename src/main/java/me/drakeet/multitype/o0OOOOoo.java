package me.drakeet.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class o0OOOOoo implements TypePool {
    @NonNull private final List<Class<?>> oOOOoo = new ArrayList<>();
    @NonNull private final List<ItemViewBinder<?,?>> o0Oo0OO0 = new ArrayList<>();
    @NonNull private final List<Linker<?>> o0OOOOoo = new ArrayList<>();


    @NonNull
    @Override public Linker<?> getLinker(final int index) {
        return o0OOOOoo.get(index);
    }

    @Override public int firstIndexOf(@NonNull final Class<?> clazz) {
        int index = oOOOoo.indexOf(clazz);
        if (index != -1) {
            return index;
        }

        // No exact match: fall back to the first registered supertype
        for (int i = 0; i < oOOOoo.size(); i++) {
            Class<?> _class = oOOOoo.get(i);

            if (_class.isAssignableFrom(clazz)) {
                return i;
            }
        }

        return -1;
    }

    @NonNull
    @Override public ItemViewBinder<?, ?> getItemViewBinder(final int index) {
        return o0Oo0OO0.get(index);
    }
}

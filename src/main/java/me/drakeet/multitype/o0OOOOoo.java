package me.drakeet.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class o0OOOOoo implements oO0oOO0O {
    @NonNull private final List<Class<?>> oOOOoo = new ArrayList<>();
    @NonNull private final List<oOOOoo<?,?>> o0Oo0OO0 = new ArrayList<>();
    @NonNull private final List<o0Oo0OO0<?>> o0OOOOoo = new ArrayList<>();


    @NonNull
    @Override public o0Oo0OO0<?> o0OOOOoo(final int index) {
        return o0OOOOoo.get(index);
    }

    @Override public int o0Oo0OO0(@NonNull final Class<?> clazz) {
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
    @Override public oOOOoo<?, ?> oOOOoo(final int index) {
        return o0Oo0OO0.get(index);
    }
}

/*
 * Reads one field through reflection after lifting access checks with setAccessible.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

/**
 * Reads a (private) field of an object by reflection.
 */
public final class FieldHelp {

    private FieldHelp() {
    }

    /**
     * @param target    the object
     * @param owner     the class that declares the field
     * @param fieldName the field
     */
    public static Object getField(Object target, Class<?> owner, String fieldName) throws Exception {
        // getDeclaredField finds only fields declared on `owner` itself, not inherited ones, and
        // throws NoSuchFieldException for any other name. `target` may be null when the field is
        // static.
        Field field = owner.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
}

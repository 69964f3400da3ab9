/*
 * Describes a generic type such as ResponseBean<T>, assembled at run time from a raw class and its
 * argument types, so a JSON parser can be given the full type. It never has an owner type.
 * Equality works against any other ParameterizedType with the same raw type, a null owner and
 * equal arguments, so lookups keyed by type match no matter which implementation built the other
 * side.
 */
package com.obraren.tool.network.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time (e.g. ResponseBean&lt;T&gt;) for the JSON parser.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> rawType;
    /**
     * Kept as passed, without copying; the caller must not change this array afterwards, because
     * equals and hashCode read it directly.
     */
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class<?> rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot change this type's arguments through the returned
        // array.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        return rawType.equals(other.getRawType()) && other.getOwnerType() == null
                && Arrays.equals(typeArguments, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // XOR of the arguments' array hash and the raw type's hash; equal instances give equal
        // values because equals compares exactly these two parts.
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode();
    }
}

/*
 * Resolves a concrete class nested in the type arguments of an interface that a class declares
 * directly, by following a path of argument indices through nested parameterized types. Callers
 * pass an object or class, the position of the interface among its declared interfaces, and a list
 * of TypeArgumentSpec steps whose positions must run 0, 1, 2 in list order.
 * getInterfaceTypeArgument checks the inputs and validateSpecs the order, then resolveTypeArgument
 * walks one step per depth. Null is returned for out-of-range indices, or when the walk ends on a
 * type that is neither a class nor a parameterized type.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 递归解析复杂的类型参数
 */
public class TypeArgumentResolver {

    /**
     * 是否有泛型接口
     */
    public static boolean hasGenericInterfaces(Class aClass) {
        if (aClass == null) {
            return false;
        }
        // getGenericInterfaces lists every interface the class itself declares, parameterized or
        // not, and leaves out those inherited from superclasses, so this is true for any directly
        // declared interface.
        Type[] genericInterfaces = aClass.getGenericInterfaces();
        return genericInterfaces != null && genericInterfaces.length > 0;
    }

    private static Class resolveTypeArgument(Type type, int currentDepth, int maxDepth, boolean isOnFirstHand, List<TypeArgumentSpec> specs) {
        // Each depth below maxDepth takes the type argument chosen by the spec at that depth and
        // recurses. Example: for implements Callback<Map<String, List<Integer>>> with specs
        // (0,0),(1,1), depth 0 takes Map<String, List<Integer>>, depth 1 takes List<Integer>, and
        // depth 2 returns List.
        if (isOnFirstHand || currentDepth < maxDepth) {
            final TypeArgumentSpec spec = isOnFirstHand ? specs.get(0) : specs.get(currentDepth);
            if (type instanceof ParameterizedType) {
                final ParameterizedType parameterizedType = (ParameterizedType) type;
                final Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                final int length = actualTypeArguments.length;
                final int targetIndex = spec.argumentIndex;
                if (targetIndex >= 0 && targetIndex < length) {
                    final Type targetType = actualTypeArguments[targetIndex];
                    return resolveTypeArgument(targetType, currentDepth + 1, maxDepth, isOnFirstHand, specs);
                } else {
                    // An argument index outside the type's arguments ends the whole walk with
                    // null.
                    return null;
                }
            }
        }
        // Reached when the specs are used up or the type is no longer parameterized. A plain class
        // such as String is returned even if specs remain, while type variables and wildcards give
        // null.
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }

        return null;
    }

    /**
     * 解析实际类型
     *
     * @param aClazz       目标类
     * @param index        第几个泛型接口
     * @param typeSpecList 参数解析
     * @return 目标类
     */
    public static Class getInterfaceTypeArgument(Class aClazz, int index, List<TypeArgumentSpec> typeSpecList) {
        if (aClazz == null || !hasGenericInterfaces(aClazz) || typeSpecList == null || typeSpecList.isEmpty()) {
            return null;
        }
        final Type[] genericInterfaces = aClazz.getGenericInterfaces();
        int length = genericInterfaces.length;
        // index picks from the directly declared interfaces, in declaration order.
        if (index < 0 || index >= length) {
            return null;
        }
        // 校验参数合法性
        validateSpecs(typeSpecList);
        final TypeArgumentSpec spec = typeSpecList.get(0);
        // The walk makes one descent per spec, so the list length sets how deep it goes.
        final int maxDepth = typeSpecList.size();
        final Type targetType = genericInterfaces[index];
        return resolveTypeArgument(targetType, 0 , maxDepth, false, typeSpecList);
    }

    private static void validateSpecs(List<TypeArgumentSpec> typeSpecs) {
        if (typeSpecs == null || typeSpecs.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        final TypeArgumentSpec pivotSpec = typeSpecs.get(0);
        final int size = typeSpecs.size();
        for (int i = 0; i < size; i++) {
            // Example: specs positioned 0 then 1 pass, while a list holding a single spec with
            // position 1 throws.
            if (i != typeSpecs.get(i).position) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
        }
    }

    /**
     * 将需要解析的类型封装为一个类
     */
    public static class TypeArgumentSpec {
        /**
         * position is the depth this step applies at; argumentIndex is the type argument taken
         * there.
         */
        public int position;
        public int argumentIndex;

        public TypeArgumentSpec() {
        }

        public TypeArgumentSpec(int pos, int argIndex) {
            position = pos;
            argumentIndex = argIndex;
        }
    }

    public static Class getObjectTypeArgument(Object object, int interfaceIndex, List<TypeArgumentSpec> typeArgumentSpec) {
        if (object == null) {
            return null;
        }
        // Uses the runtime class, so only the interfaces that class declares itself are searched.
        return getInterfaceTypeArgument(object.getClass(), interfaceIndex, typeArgumentSpec);
    }
}

package com.obraren.tool.utils;

import java.util.List;

/**
 * 集合相关的工具类.
 *
 */
public class CollectionUtils {

    /**
     * 判断集合不为空.
     *
     * @param collection 集合.
     * @return 不为空返回true; 集合为null或者集合元素个数为0返回false.
     */
    public static boolean isNotEmpty(List<?> collection) {
        return collection != null && collection.size() > 0;
    }

}

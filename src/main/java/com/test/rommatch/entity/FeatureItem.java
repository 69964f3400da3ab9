/*
 * Three string fields with getters only; nothing in this class assigns them, so each is null
 * unless filled from outside.
 */
package com.test.rommatch.entity;

/**
 * 适配规则里的一个机型特征：特征名（ROM、系统属性、系统版本等）、比较方式和比较值
 */
public class FeatureItem {

    private String key;
    private String value;
    private String condition;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCondition() {
        return condition;
    }
}

/*
 * Each list starts empty rather than null, so callers can iterate feature items and permission ids
 * without null checks; the getters return the live lists, so changes made through them alter this
 * rule.
 */
package com.test.rommatch.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条适配规则：机型特征全部满足时，默认选中的权限与可开启的全部权限
 */
public class MatchItem {

    private List<FeatureItem> feature_items = new ArrayList<>();
    private List<Integer> permissions = new ArrayList<>();
    private List<Integer> allpermissions = new ArrayList<>();

    public List<FeatureItem> getFeature_items() {
        return feature_items;
    }

    public List<Integer> getPermissions() {
        return permissions;
    }

    public List<Integer> getAllpermissions() {
        return allpermissions;
    }
}

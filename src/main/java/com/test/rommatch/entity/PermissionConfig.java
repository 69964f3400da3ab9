/*
 * The rule list starts empty and is returned as the live list, never copied.
 */
package com.test.rommatch.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限适配配置：按顺序匹配的适配规则
 */
public class PermissionConfig {

    private List<MatchItem> match_items = new ArrayList<>();

    public List<MatchItem> getMatch_items() {
        return match_items;
    }
}

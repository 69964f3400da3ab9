/*
 * Builds a debug page of on/off switches, one per log category, and stores the enabled categories
 * as enum names in a string-set preference. Each switch takes its starting state from
 * LogManagement. Flipping a switch rewrites the stored set and then passes the result of
 * getEnabledLogConfigs to LogManagement.initEnableLog. getEnabledLogConfigs is static and needs no
 * instance. When nothing is stored yet, it seeds and saves USER_TAG, AD_LOAD and AD_SOURCE as the
 * defaults.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 全部日志环境配置
 */
public class ADLogPageDebug {
    /**
     * Preference file name and key that getEnabledLogConfigs uses to read and seed the stored set
     * of enabled category names.
     */
    private static final String logSpName = StringDecoder.decode("");
    private static final String enabledLogKeys = StringDecoder.decode("");

    /**
     * The activity argument is not kept; the page is built on the application context from
     * Utils.getApp().
     */
    public ADLogPageDebug(Activity activity) {
    }

    /**
     * Builds one switch row for a category; the anonymous setting captures logConfigE, so each row
     * reads and writes only its own category's name.
     */
    private DebugModelItem createLogSwitchItem(LogConfigE logConfigE) {
        DebugModelItem debugModelItemSwitch = new DebugModelItemSwitchFac()
                .setSetting(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        // The starting state comes from LogManagement's runtime flag for the
                        // category's value, not from the stored preference set.
                        return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean z) {
                        // When nothing is stored the getter returns null, and an empty set is
                        // started instead.
                        Set<String> stringSet = SPUtils.getInstance(StringDecoder.decode(""))
                                .getStringSet(StringDecoder.decode(""), null);
                        Set hashSet = stringSet == null?new HashSet<String>() : stringSet;
                        // The change is made on a fresh HashSet copy, not on the set instance
                        // SPUtils returned; adding a name already present or removing an absent
                        // one leaves the contents unchanged.
                        hashSet = new HashSet<>(hashSet);
                        if(z) {
                            hashSet.add(logConfigE.name());
                        } else {
                            hashSet.remove(logConfigE.name());
                        }
                        // The trailing true makes SPUtils commit the write synchronously before
                        // LogManagement is re-initialised below.
                        SPUtils.getInstance(StringDecoder.decode(""))
                                .put(StringDecoder.decode(""), hashSet, true);
                        // Logging is re-initialised with the whole enabled list, not by toggling
                        // this one category.
                        LogManagement.getInstance().initEnableLog(getEnabledLogConfigs());
                    }

                    @Override
                    public String showTitle() {
                        // The title shows the enum name on the first line and its description on
                        // the second.
                        return logConfigE.name() + '\n' + logConfigE.getDesc();
                    }
                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });
        return debugModelItemSwitch;
    }
    /**
     * Maps each stored name to a LogConfigE and drops names that match no constant, using the
     * caught IllegalArgumentException. For example, a stored set {AD_LOAD, OLD_NAME} yields
     * [AD_LOAD]. The order follows the set's iteration order, not the enum's order.
     */
    public static LogConfigE[] getEnabledLogConfigs() {
        Set<String> stringSet = SPUtils.getInstance(logSpName).getStringSet(enabledLogKeys, null);
        // First-run default: with no stored set, USER_TAG, AD_LOAD and AD_SOURCE are saved and
        // returned as enabled.
        if(stringSet == null) {
            stringSet = new HashSet<>();
            stringSet.add(LogConfigE.USER_TAG.name());
            stringSet.add(LogConfigE.AD_LOAD.name());
            stringSet.add(LogConfigE.AD_SOURCE.name());
            SPUtils.getInstance(logSpName).put(enabledLogKeys, stringSet, true);
        }
        List<LogConfigE> configEList = new ArrayList<>();
        for (String str : stringSet) {
            LogConfigE ce = null;
            try {
                ce = LogConfigE.valueOf(str);
            } catch (IllegalArgumentException ignored) {
            }
            if(ce != null) {
                configEList.add(ce);
            }
        }
        // An empty stored set gives an empty array, never null.
        return configEList.toArray(new LogConfigE[0]);
    }

    /**
     * Shows fifteen switches in a fixed order through the shared DebugTools instance; only these
     * categories can be toggled here, though any valid stored name still counts as enabled.
     */
    void show() {
        DebugTools.getInstance(Utils.getApp())
                .setModel(
                        DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                        .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                        .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                        .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                        .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                        .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                        .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                        .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                        .appendItem(createLogSwitchItem(LogConfigE.PLUGIN))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_CACHE_NOTIFY))
        ).show();
    }
}

/*
 * Keeps per-module millisecond timestamps of when the exit reminder and the automatic reward
 * dialog were last shown, so callers can limit each to once per calendar day. Two JSON objects
 * keyed by module name hold these times. Each object is parsed lazily from a SharedPreferences
 * string on first use and then cached in memory. Every record call updates the cache and writes
 * the whole object back with apply(). One process-wide instance is obtained through getIns.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ExtraRewardController {

    /**
     * volatile so that the double-checked creation in getIns hands other threads a fully
     * constructed instance.
     */
    private static volatile ExtraRewardController instance;
    private final SharedPreferences prefs;

    private final Context appContext;
    /**
     * null means the record has not yet been read from preferences; the load methods fill it on
     * first access and never reset it.
     */
    private JSONObject exitTipRecord = null;
    private JSONObject autoShowRecord = null;

    private ExtraRewardController(Context ctx) {
        appContext = ctx.getApplicationContext();
        prefs = ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used to build the instance; contexts passed later are
     * ignored.
     */
    public static ExtraRewardController getIns(Context ctx) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(ctx);
                }
            }
        }
        return instance;
    }

    private void loadExitTipRecord() {
        if (exitTipRecord == null) {
            String rec = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            // Unreadable stored text yields an empty record, so lookups return 0 instead of
            // throwing.
            try {
                exitTipRecord = new JSONObject(rec);
            } catch (Exception e) {
                exitTipRecord = new JSONObject();
            }
        }
    }

    private void loadAutoShowRecord() {
        if (autoShowRecord == null) {
            String rec = prefs.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                autoShowRecord = new JSONObject(rec);
            } catch (Exception e) {
                autoShowRecord = new JSONObject();
            }
        }
    }


    /**
     * 获取上次弹出退出挽留弹框的时间，如果没有弹过则为0
     *
     * @param moduleFlag moduleFlag
     * @return 上次弹出退出挽留弹框的时间
     */
    public long getLastShowExitPopTime(String moduleFlag) {
        loadExitTipRecord();
        // optLong returns 0 for a module never recorded, and DateUtils.isToday(0) is false, so
        // callers treat that module as not shown today.
        return exitTipRecord.optLong(moduleFlag, 0);
    }


    /**
     * 获取上次自动弹出奖励弹框的时间，如果没有弹过则为 0
     *
     * @param moduleFlag moduleFlag
     * @return 上次弹出奖励弹框的时间
     */
    public long lastAutoShowRewardDialog(String moduleFlag) {
        loadAutoShowRecord();
        return autoShowRecord.optLong(moduleFlag, 0);
    }

    /**
     * 根据时间等条件动态决定 是否需要播放结束后显示弹框
     *
     * @return true 需要显示
     */
    public boolean needShowPlayEndDialog(AdModuleExcitationBean excitationBean) {
        if (excitationBean != null) {
            String moduleFlag = excitationBean.getModuleName();
            int count = excitationBean.getUsableAwardCount();
            // True only when the module has no usable awards left and a non-empty name. For
            // example, a count of 0 with the last auto-show yesterday gives true, while a count of
            // 2 gives false. Nothing is recorded here; callers record the show separately.
            if (count <= 0 && !TextUtils.isEmpty(moduleFlag)) {
                long lastShowTime = lastAutoShowRewardDialog(moduleFlag);
                if (!DateUtils.isToday(lastShowTime)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 记录退出挽留弹出时间
     *
     * @param moduleFlag moduleFlag
     */
    public void recordExitTipTime(String moduleFlag) {
        loadExitTipRecord();
        try {
            // Overwrites any earlier time for the same module, so only the latest show counts. The
            // in-memory cache changes before the asynchronous write.
            exitTipRecord.put(moduleFlag, System.currentTimeMillis());
            prefs.edit().putString(StringDecoder.decode(""), exitTipRecord.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录自动弹出奖励弹框的时间
     *
     * @param moduleFlag moduleFlag
     */
    public void recordLastAutoShowRewardDialogTime(String moduleFlag) {
        loadAutoShowRecord();
        try {
            // Same pattern as the exit record: update the cached object, then persist the whole
            // JSON text.
            autoShowRecord.put(moduleFlag, System.currentTimeMillis());
            prefs.edit().putString(StringDecoder.decode(""), autoShowRecord.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

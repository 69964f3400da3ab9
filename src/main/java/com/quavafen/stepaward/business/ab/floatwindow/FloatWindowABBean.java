/*
 * Holds the float-window A/B group and a show count, and turns them to and from JSON with
 * fastjson. toJsonString and parse are the pair a caller uses to store the bean and read it back,
 * and toString reuses the same JSON form.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * The float window A/B group the server put this user in; stored as JSON for the day.
 */
public class FloatWindowABBean {

    private String group;
    /** Times shown on the main screen's float window (MainTabPresenter). */
    private int times;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public static FloatWindowABBean parse(String json) {
        // Empty input and JSON that fastjson rejects with a JSONException both yield null, so
        // callers must handle null rather than expect a default bean.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, FloatWindowABBean.class);
        } catch (JSONException e) {
            // hidden key names are all "": the key may hold another store's value
            return null;
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}

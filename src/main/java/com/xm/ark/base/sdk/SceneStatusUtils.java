/*
 * Builds a small JSON status string: a fresh JSONObject gets one boolean entry set to false under
 * a decoded key, and its text form is returned.
 */
package com.xm.ark.base.sdk;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 应用场景状态工具类
 */
public class SceneStatusUtils {

    /**
     * 获取通用的动态状态
     */
    public static String getCommonStatusJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), false);
        } catch (JSONException e) {
            // If put throws, the trace is printed and serialization still runs, so the caller gets
            // the object without that entry.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

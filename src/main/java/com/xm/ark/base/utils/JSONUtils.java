/*
 * Pretty-prints JSON text with a two-space indent.
 */
package com.xm.ark.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * 缩进格式化 json 文本，解析不了时原样返回
     */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        // Only the trimmed copy is tested and parsed. Text that does not start with { or [, or
        // that fails to parse, returns the original untrimmed string.
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (Exception e) {
            return json;
        }
        return json;
    }
}

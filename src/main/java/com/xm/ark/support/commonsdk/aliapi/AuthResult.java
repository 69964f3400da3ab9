/*
 * Parses an authorization result map into its status, its memo, and the alipay_open_id and user_id
 * values found in its '&'-separated result string. Any field that is not found stays null, and a
 * null map leaves all of them null.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、memo 与 result 中的 key=value&amp;... 字段
 */
public class AuthResult {
    private String resultStatus;
    private String memo;
    private String alipayOpenId;
    private String userId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: "a=1&user_id=\"u1\"&x" with removeBrackets true gives userId u1. The pair a=1
        // has a key that is not read, and x has no '='.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // Pairs without '=', or with an empty key at index 0, are skipped. Only the first '='
            // splits, so a value may itself contain '='.
            if (index <= 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1);
            }
            // A repeated key keeps its last value.
            if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUserId() {
        return userId;
    }
}

/*
 * Holds an error code and message, and builds one from a Volley error.
 */
package com.xm.ark.base.services.function.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 接口的错误结果：code 与说明
 */
public class CommonResp {
    private int code;
    private String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 把网络错误转成 CommonResp：有响应时用 HTTP 状态码，否则为 -1
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        // A null error still yields an object, with code -1 and a null message.
        if (error == null) {
            return new CommonResp(-1, null);
        }
        NetworkResponse response = error.networkResponse;
        // Example: a 404 response gives code 404; a timeout with no response gives -1.
        int code = response == null ? -1 : response.statusCode;
        return new CommonResp(code, error.getMessage());
    }

    @Override
    public String toString() {
        // A null message prints as "null", e.g. "-1:null".
        return code + ":" + msg;
    }
}

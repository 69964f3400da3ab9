/*
 * Carries a business error code and a message on top of VolleyError.
 */
package com.xm.ark.base.net;

import com.android.volley.VolleyError;

/**
 * 服务器返回的业务错误（状态码非成功）
 */
public class QuavafenServerError extends VolleyError {

    private int errorCode;
    private String message;

    public QuavafenServerError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // Falls back to the superclass message when none was set; with the no-arg constructor that
        // is null, so NetErrorHandler shows nothing.
        return message != null ? message : super.getMessage();
    }
}

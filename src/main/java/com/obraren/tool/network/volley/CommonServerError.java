/*
 * A Volley error for an answer the server declared failed. The raw answer text goes to the
 * superclass, and two integer codes plus an optional user-facing text are set afterwards through
 * setters. getMessage prefers that text, so code showing the error's message shows it when set and
 * the raw answer otherwise.
 */
package com.obraren.tool.network.volley;

import com.android.volley.VolleyError;

/**
 * An answer the server marked as failed: its codes and the message to show the user.
 */
public class CommonServerError extends VolleyError {

    /**
     * Both codes stay 0 until their setters are called.
     */
    private int code;
    private int errorCode;
    private String toastMsg;

    public CommonServerError(String response) {
        super(response);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    @Override
    public String getMessage() {
        // Worked example: new CommonServerError(body) with no setToastMsg call returns body; after
        // setToastMsg("x") it returns "x".
        return toastMsg != null ? toastMsg : super.getMessage();
    }
}

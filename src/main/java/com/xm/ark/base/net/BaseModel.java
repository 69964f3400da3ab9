/*
 * Holds a status code, a message and a success flag side by side. The class does not tie success
 * to any code value, so isSuccess and getCode are independent.
 */
package com.xm.ark.base.net;

/**
 * 服务器返回数据模型的基类
 */
public class BaseModel {

    private int code;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

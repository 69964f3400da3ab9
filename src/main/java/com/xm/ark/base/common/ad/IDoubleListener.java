/*
 * Success delivers an int result; failure delivers a message.
 */
package com.xm.ark.base.common.ad;

/**
 * 弹窗“翻倍”请求的结果
 */
public interface IDoubleListener {

    void onSuccess(int data);

    void onFail(String msg);
}

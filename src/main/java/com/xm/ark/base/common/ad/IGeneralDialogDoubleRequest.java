/*
 * The implementation runs the request and reports back through the given listener.
 */
package com.xm.ark.base.common.ad;

/**
 * 通用弹窗的“翻倍”请求，由打开弹窗的一方提供
 */
public interface IGeneralDialogDoubleRequest {

    void doRequest(IDoubleListener listener);
}

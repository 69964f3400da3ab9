/*
 * Callback that receives a CommonResp describing why a request failed.
 */
package com.xm.ark.base.services.function.common;

public interface CallBackErrorListener {
    void onError(CommonResp resp);
}

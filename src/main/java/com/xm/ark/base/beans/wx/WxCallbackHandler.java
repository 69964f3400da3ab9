package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxCallbackHandler {

    /**
     * 空实现，不处理回调结果
     *
     * @param callback   登录回调
     * @param baseResp   微信回调结果
     */
    public static void handleResult(IWxCallback callback, BaseResp baseResp) {
    }
}

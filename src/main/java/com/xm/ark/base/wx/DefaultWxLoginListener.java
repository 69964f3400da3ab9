/*
 * Turns WeChat login callbacks into a WxBindResult serialized to JSON and passed to a
 * CompletionHandlerWrapper. A failure is reported straight away. A success first binds the account
 * through the shared WxBindManager and then forwards the result of that bind.
 */
package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.obraren.step_obraren.StringDecoder;

public class DefaultWxLoginListener implements IWxLoginResultCallback {

    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        this.mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String errMsg) {
        String logStr = StringDecoder.decode("") + errMsg;
        // With a null handler a failure produces no reply at all.
        if (mCompletionHandler != null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            // Success false with code -1 marks a failure detected on the device, and the data
            // stays null.
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(errMsg);
            wxBindResult.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        // Binding runs only when the scene ad service has a WeChat login callback registered and
        // the user info is non-null; in every other case the handler is never completed.
        if (ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() != null && wxUserInfo != null) {
            WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, result -> {
                if (mCompletionHandler != null) {
                    mCompletionHandler.complete(JSON.toJSONString(result));
                }
            });
        }
    }
}

/*
 * Fans out login callbacks to registered listeners and picks one of two fan-out objects by a
 * source code. Both forward every onResp. An authorization result is sent at once when it failed,
 * is null or the account was bound before; otherwise IUserService is asked to bind first, and the
 * result is sent from its success or error callback. Both keep the caller's lists by reference and
 * clear them after a login result, so each listener gets that result once.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import java.util.List;

import static com.obraren.step_obraren.StringDecoder.decode;

class CallbackSelector {

    /**
     * Built once in the constructor. The wrappers hold the passed lists themselves, so listeners
     * added to those lists later are still reached.
     */
    private final IWxCallback sdkCallback;
    private final IWxCallback webCallback;

    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> sdkCallbacks, IWxCallback webCallback) {
        this.sdkCallback = new SDKCallback(sdkCallbacks);
        this.webCallback = new WebCallback(webCallback, webCallbacks);
    }

    /**
     * Example: from 1 gives the SDK fan-out, 2 gives the web fan-out, and any other value, such as
     * 0 or 3, falls back to the SDK fan-out.
     */
    IWxCallback selectCallback(int from) {
        if (from == 1) {
            return sdkCallback;
        }
        if (from == 2) {
            return webCallback;
        }
        return sdkCallback;
    }


    private static final class SDKCallback implements IWxCallback {

        private final List<IWxCallback> wantedCallback;

        public SDKCallback(List<IWxCallback> callbackList) {
            this.wantedCallback = callbackList;
        }

        /**
         * Left empty; listeners get login outcomes only through onWxLoginAuthorizeResult.
         */
        @Override
        public void loginCallback(WxUserLoginResult result) {
        }

        @Override
        public void onResp(BaseResp resp) {
            // Does not clear the list, so the same listeners can still receive the login result
            // that follows.
            for (IWxCallback callback : wantedCallback) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            if (result != null && result.isSuccess()) {
                // The lambdas need a final copy because result is reassigned in the else branch
                // and so is not effectively final.
                final WxLoginResult reuslt = result;
                // Already bound: report at once. Otherwise the bind call is asynchronous, and
                // dispatch happens later from one of its two callbacks.
                if (result.isHasBindBefore()) {
                    dispatchResult(reuslt);
                } else {
                    ModuleService.getService(IUserService.class)
                            .bindWeChatInfoToAccount(result,
                                    data -> onWeChatBound(reuslt, data),
                                    error -> onBindError(error));
                }
            } else {
                // A null result becomes a failure with code -1, so listeners are never handed null
                // from this class.
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg(decode(""));
                }
                dispatchResult(result);
            }
        }

        private void onWeChatBound(WxLoginResult loginResult, WxUserLoginResult userLoginResult) {
            String message = decode("")
                    + userLoginResult;
            // Listeners get the original authorization result, not the bound user data.
            dispatchResult(loginResult);
        }

        private void onBindError(VolleyError error) {
            WxLoginResult result = new WxLoginResult();
            // A QuavafenServerError keeps its own error code, and any other Volley error, such as
            // a timeout, is reported as -1. In both cases the message comes from the error.
            if (error instanceof QuavafenServerError) {
                result.setResultCode(((QuavafenServerError) error).getErrorCode());
            } else {
                result.setResultCode(-1);
            }
            result.setErrMsg(error.getMessage());
            dispatchResult(result);
        }

        /**
         * Notifies non-null listeners in list order, then clears the caller's list. A second
         * result reaches nobody until listeners are registered again.
         */
        private void dispatchResult(WxLoginResult result) {
            for (IWxCallback callback : wantedCallback) {
                if (callback != null) {
                    callback.onWxLoginAuthorizeResult(result);
                }
            }
            wantedCallback.clear();
        }
    }

    private static final class WebCallback implements IWxCallback {

        private final List<IWxCallback> wantedCallback;
        /**
         * The single primary callback passed to the constructor. It is notified before the list
         * and is never cleared.
         */
        private IWxCallback sdkCallback;

        public WebCallback(IWxCallback primaryCallback, List<IWxCallback> callbackList) {
            this.wantedCallback = callbackList;
            this.sdkCallback = primaryCallback;
        }

        @Override
        public void onResp(BaseResp resp) {
            if (sdkCallback != null) {
                sdkCallback.onResp(resp);
            }
            for (IWxCallback callback : wantedCallback) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            if (result != null && result.isSuccess()) {
                final WxLoginResult reuslt = result;
                if (result.isHasBindBefore()) {
                    dispatchResult(reuslt);
                } else {
                    // Same bind-then-dispatch path as the SDK fan-out, except that dispatch also
                    // reaches the primary callback.
                    ModuleService.getService(IUserService.class)
                            .bindWeChatInfoToAccount(result,
                                    data -> onWeChatBound(reuslt, data),
                                    error -> onBindError(error));
                }
            } else {
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg(decode(""));
                }
                dispatchResult(result);
            }
        }

        private void onWeChatBound(WxLoginResult loginResult, WxUserLoginResult userLoginResult) {
            String message = decode("")
                    + userLoginResult;
            dispatchResult(loginResult);
        }

        private void onBindError(VolleyError error) {
            WxLoginResult result = new WxLoginResult();
            if (error instanceof QuavafenServerError) {
                result.setResultCode(((QuavafenServerError) error).getErrorCode());
            } else {
                result.setResultCode(-1);
            }
            result.setErrMsg(error.getMessage());
            dispatchResult(result);
        }

        /**
         * The primary callback hears every result, while list listeners are removed after the
         * first one.
         */
        private void dispatchResult(WxLoginResult result) {
            if (sdkCallback != null) {
                sdkCallback.onWxLoginAuthorizeResult(result);
            }
            for (IWxCallback callback : wantedCallback) {
                if (callback != null) {
                    callback.onWxLoginAuthorizeResult(result);
                }
            }
            wantedCallback.clear();
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {
        }
    }

}

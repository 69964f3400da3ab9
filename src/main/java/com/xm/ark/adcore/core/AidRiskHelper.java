/*
 * Wraps the risk-control engine's AID flow. startRiskControl initializes the engine with an OAID
 * supplier, and only when init returns 0 does requestUuid ask for an AID through a callback. Each
 * callback forwards a changed AID or result to the listener in SceneAdParams, stores the AID as
 * currentAid and calls bindUuid. bindUuid ties the AID to the logged-in WeChat user through
 * IUserService, but only when it differs from the AID saved in MMKV after the last successful
 * bind. Both entry points do nothing unless AID risk management is enabled in the params.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.AidListener;

/**
 * AID风控尽量自隔离，内聚关键方法
 */
final class AidRiskHelper {

    private static final String TAG = StringDecoder.decode("");

    /**
     * 已绑定aid的存储key
     */
    private static final String KEY_BOUND_AID = StringDecoder.decode("");

    /**
     * 最近aid回调
     */
    private String lastAid;
    /**
     * 最近aid回调result
     */
    private int lastStatus;

    /**
     * 当前需要处理的aid
     */
    private String currentAid;

    /**
     * Returns the engine's immediate status code, while the AID itself arrives later in onFinish;
     * each callback repeats the bind check.
     */
    private int fetchUuid(SceneAdParams sceneParams) {
        return RiskControlEngine.getUUID(new AIDCallBack() {
            @Override
            public void onFinish(String aid, int result) {
                AidListener aidListener = sceneParams == null ? null : sceneParams.getAidListener();
                if (aidListener != null) {
                    // Notifies only when there is no cached AID yet or the AID or result changed.
                    // For example, the same aid with result 1 and then 2 notifies twice, but an
                    // identical pair is suppressed. The cache is updated only when a listener
                    // exists.
                    if (TextUtils.isEmpty(lastAid)
                        || !TextUtils.equals(lastAid, aid) || lastStatus != result) {
                        lastStatus = result;
                        lastAid = aid;
                        aidListener.onAidResult(result, aid);
                    }
                }

                // Set whether or not a listener exists, so binding does not depend on the
                // listener.
                currentAid = aid;
                bindUuid();

                if (LogUtils.isLogEnable()) {
                    String message;
                    if (result == 2) {
                        message = StringDecoder.decode("");
                    } else if (result == 1) {
                        message = StringDecoder.decode("");
                    } else {
                        message = StringDecoder.decode("");
                    }
                    StringDecoder.decode("");
                    String logMessage = StringDecoder.decode("") + aid + StringDecoder.decode("") + message;
                }
            }
        });
    }

    /**
     * 初始化风控引擎
     */
    private int initEngine(Context context) {
        // The OAID is read from the MDID info each time the engine calls getOaid, not captured at
        // init.
        IDParams idParams = new IDParams() {
            @Override
            public String getOaid() {
                return AdSdkFacade.getMdidInfo().getOaid();
            }
        };
        AIDParams aidParams = new AIDParams();
        aidParams.setIDParams(idParams);
        return RiskControlEngine.init(context, aidParams);
    }

    /**
     * Binding is skipped in three cases: an empty AID, no user service or WeChat user info, or an
     * AID equal to the one already stored under KEY_BOUND_AID.
     */
    private boolean needsBind(String aid) {
        if (TextUtils.isEmpty(aid)) {
            StringDecoder.decode("");
            return false;
        }

        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null || userService.getWxUserInfo() == null) {
            StringDecoder.decode("");
            return false;
        }

        String alreadyBoundAid = MmkvProvider.getMmkv(StringDecoder.decode("")).getString(KEY_BOUND_AID, null);
        if (TextUtils.equals(alreadyBoundAid, aid)) {
            StringDecoder.decode("");
            return false;
        }
        return true;
    }

    void bindUuid() {

        if (!needsBind(currentAid)) {
            return;
        }

        StringDecoder.decode("");

        // Captured locally so the success callback saves the AID that was sent, even if currentAid
        // changes before the response arrives.
        String aid = currentAid;
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }

        userService.bindUuidFormAid(aid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Saved only on success, so a failed bind is tried again on the next AID callback.
                MmkvProvider.getMmkv(StringDecoder.decode("")).putString(StringDecoder.decode(""), aid);

                StringDecoder.decode("");
                String logMessage = StringDecoder.decode("") + aid;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringDecoder.decode("");
                String logMessage = StringDecoder.decode("") + (error == null ? StringDecoder.decode("") : error.getMessage());
            }
        });
    }

    /**
     * Expects an initialized engine; startRiskControl calls this only after init returns 0.
     */
    void requestUuid(SceneAdParams sceneParams) {

        if (sceneParams != null && sceneParams.isEnableAidRiskManagement()) {
            int result = fetchUuid(sceneParams);

            if (LogUtils.isLogEnable()) {
                String message = StringDecoder.decode("");

                if (result == 0) {
                    message = StringDecoder.decode("");
                } else if (result == 1) {
                    message = StringDecoder.decode("");
                } else if (result == -1) {
                    message = StringDecoder.decode("");
                } else if (result == -2) {
                    message = StringDecoder.decode("");
                }

                String logMessage = StringDecoder.decode("") + message;
            }
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * A null context returns silently before the params are checked.
     */
    void startRiskControl(Context context, SceneAdParams sceneParams) {
        if (context == null) {
            return;
        }

        if (sceneParams != null && sceneParams.isEnableAidRiskManagement()) {
            int initResult = initEngine(context);
            if (initResult == 0) {
                StringDecoder.decode("");
                requestUuid(sceneParams);
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }
    }

}

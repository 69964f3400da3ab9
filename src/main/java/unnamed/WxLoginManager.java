/*
 * Holds the user's login state from the app's server and hands it out to callers. loadLoginResult
 * fetches the login result once and queues every caller that arrives while that request is in
 * flight. The whole queue is released on success or failure, and later calls get the cached result
 * at once. The Wx bind calls replace the cached result with the server's reply and can raise
 * wxBoundFlag, and both post methods need a loaded result first. ctime and serverTime are stored
 * in MMKV so they survive restarts, and they feed getEffectiveTime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.controller.AdReportManager;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WxLoginManager {

    public WxLoginManager(Context context) {
        // Restores ctime and serverTime from MMKV, so both are 0 until first saved. The listener
        // queues are copy-on-write, so callers can add to them while a handler is iterating.
        apiClient = new CommerceNetController2(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        ctime = mmkv.decodeLong(ctimeKey);
        serverTime = mmkv.decodeLong(serverTimeKey);
    }

    /**
     * MMKV store id, plus the keys under which ctime and serverTime are saved.
     */
    private static final String mmkvId = com.obraren.step_obraren.StringDecoder.decode("");

    private static final String ctimeKey = com.obraren.step_obraren.StringDecoder.decode("");

    private static final String serverTimeKey = com.obraren.step_obraren.StringDecoder.decode("");

    private final CommerceNetController2 apiClient;

    /**
     * Callers waiting on an in-flight fetchConfig; when both queues are empty, no request is
     * running.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;

    private final List<Response.ErrorListener> errorListeners;

    /**
     * Cached login result; null until a login or bind reply is parsed, and the post methods refuse
     * to send while it is null.
     */
    private WxUserLoginResult loginResult;

    private long ctime;

    private long serverTime;

    /**
     * Bind flags taken from the login reply; once wxBoundFlag is true, autoBindWx sends no
     * request.
     */
    private boolean wxBoundFlag;

    private boolean aliBoundFlag;

    public void postWithSession(String session, Response.Listener<JSONObject> success,
                                Response.ErrorListener failure) {
        // Fails at once through the failure listener, with no network call, when no login result
        // has been loaded.
        if (loginResult == null) {
            failure.onErrorResponse(new VolleyError(com.obraren.step_obraren.StringDecoder.decode("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(com.obraren.step_obraren.StringDecoder.decode(""), session);
        apiClient.uploadParams(params, success, failure);
    }

    /**
     * Same guard and request as postWithSession, but sends the authorization value under its own
     * key.
     */
    public void postWithAuthToken(String authorization, Response.Listener<JSONObject> success,
                                  Response.ErrorListener failure) {
        if (loginResult == null) {
            failure.onErrorResponse(new VolleyError(com.obraren.step_obraren.StringDecoder.decode("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(com.obraren.step_obraren.StringDecoder.decode(""), authorization);
        apiClient.uploadParams(params, success, failure);
    }

    public void bindWxAccount(WxLoginResult result, Response.Listener<WxUserLoginResult> listener,
                              Response.ErrorListener error) {
        // A null result is reported only when an error listener was given; otherwise the call just
        // returns.
        if (result == null) {
            if (error != null) {
                error.onErrorResponse(new VolleyError(com.obraren.step_obraren.StringDecoder.decode("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = result.getUserInfo();
        // Missing user info sends an empty nickname and avatar instead of failing.
        String nickname = userInfo != null ? userInfo.getNickName() : "";
        String avatar = userInfo != null ? userInfo.getIconUrl() : "";
        apiClient.bindWx(avatar, nickname, result.getOpenId(),
                result.getUnionId(),
                response -> handleBindWxResponse(listener, response),
                e -> {
                    com.obraren.step_obraren.StringDecoder.decode("");
                    String logMessage = com.obraren.step_obraren.StringDecoder.decode("") + e.getMessage();
                    if (error != null) {
                        error.onErrorResponse(e);
                    }
                });
    }

    public void bindAliUser(String aliUserId) {
        // Changes only the local result and flag, and sends nothing. The call is ignored for an
        // empty id or when no login result exists yet.
        if (!TextUtils.isEmpty(aliUserId)) {
            if (loginResult != null) {
                loginResult.setAliUserId(aliUserId);
                loginResult.setBindAliFlag(true);
                aliBoundFlag = true;
            }
        }
    }

    public boolean isAliBound() {
        return aliBoundFlag;
    }

    public void fetchUserInfo(Response.Listener<WxUserLoginResult> success, Response.ErrorListener error) {
        // Parses the status reply into a new WxUserLoginResult for the caller; the cached
        // loginResult and the bind flags stay unchanged.
        apiClient.fetchStatus(response -> {
            if (success != null) {
                success.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }
        }, e -> {
            if (error != null) {
                com.obraren.step_obraren.StringDecoder.decode("");
                String logMessage = com.obraren.step_obraren.StringDecoder.decode("") + e.getMessage();
                error.onErrorResponse(e);
            }
        });
    }

    public void loadLoginResult(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener error) {
        // A cached result answers at once. Otherwise fetchConfig runs only for the first caller:
        // three calls made before the reply arrives cost one request, and handleLoginResponse
        // notifies all three listeners.
        if (loginResult != null) {
            if (listener != null) {
                listener.onResponse(loginResult);
            }
            return;
        }
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            if (listener != null) {
                successListeners.add(listener);
            }
            if (error != null) {
                errorListeners.add(error);
            }
            apiClient.fetchConfig(this::handleLoginResponse, this::notifyLoginError);

        } else {
            // A request is already running, so this caller only joins the queues.
            if (listener != null) {
                successListeners.add(listener);
            }
            if (error != null) {
                errorListeners.add(error);
            }
            com.obraren.step_obraren.StringDecoder.decode("");
        }
    }

    public void autoBindWx(String avatar, String nickname, String openId, String unionId) {
        // Nothing is sent once bound. A failed bind leaves the cached state unchanged and reaches
        // no caller.
        if (wxBoundFlag) {
            com.obraren.step_obraren.StringDecoder.decode("");
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        apiClient.bindWx(avatar, nickname, openId, unionId, response -> {
            parseLoginResult(response);
        }, e -> {
            com.obraren.step_obraren.StringDecoder.decode("");
            String logMessage = com.obraren.step_obraren.StringDecoder.decode("") + e.getMessage();
        });
    }

    private void notifyLoginError(VolleyError error) {
        // A failed login tells DeviceActivateManager that permission is false and notifies every
        // queued error listener. It then empties both queues so the next loadLoginResult starts a
        // fresh request.
        DeviceActivateManager.getInstance().onPermissionResult(false);

        for (Response.ErrorListener errorListener : errorListeners) {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        }
        successListeners.clear();
        errorListeners.clear();
        reportError(error);
    }

    /**
     * Posts a report event with a status code and message, plus whether the network is up and
     * whether a VPN is active. A QuavafenServerError supplies its own code; any other error is
     * reported as 500 with its message. If a JSONException occurs, it is printed and the event is
     * still posted with the fields added so far.
     */
    public static void reportError(VolleyError error) {
        String message;
        int statusCode;
        if (error instanceof QuavafenServerError) {
            QuavafenServerError e = ((QuavafenServerError) error);
            statusCode = e.getErrorCode();
            message = e.getMessage();
        } else {
            statusCode = 500;
            message = error.getMessage();
        }
        JSONObject data = new JSONObject();
        try {
            data.put(com.obraren.step_obraren.StringDecoder.decode(""), statusCode);
            data.put(com.obraren.step_obraren.StringDecoder.decode(""), message);
            data.put(com.obraren.step_obraren.StringDecoder.decode(""), Machine.isNetworkOK(AdSdkFacade.getApplication()));
            data.put(com.obraren.step_obraren.StringDecoder.decode(""), NetUtil.isVPN());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        AdReportManager.getIns(AdSdkFacade.getApplication()).postEvent(com.obraren.step_obraren.StringDecoder.decode(""), data);
    }

    private void handleLoginResponse(JSONObject response) {
        // The cache is replaced even when parsing yields null, and in that case the queued success
        // listeners receive null.
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (loginResult != null) {
            DeviceActivateManager.getInstance().onPermissionResult(true);
            wxBoundFlag = loginResult.isBindWeixinFlag();
            aliBoundFlag = loginResult.isBindAliFlag();
            // 更新服务器时间
            TimeCompat.updateCurrentTime(loginResult.getCurrentTimeStamp());
            // Updates TimeCompat's clock with the server timestamp; saveCtime stores ctime only
            // when it is nonzero.
            saveCtime(loginResult.getCtime());
        }

        for (Response.Listener<WxUserLoginResult> listener : successListeners) {
            if (listener != null) {
                listener.onResponse(loginResult);
            }
        }
        // Both queues are emptied together, which lets the next uncached loadLoginResult send a
        // new request.
        successListeners.clear();
        errorListeners.clear();
    }

    private void parseLoginResult(JSONObject response) {
        com.obraren.step_obraren.StringDecoder.decode("");
        String logMessage = com.obraren.step_obraren.StringDecoder.decode("") + response;
        // A bind reply replaces the cached login result; this path can raise wxBoundFlag but never
        // clears it.
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (loginResult != null && loginResult.isBindWeixinFlag()) {
            wxBoundFlag = true;
        }
    }

    /**
     * Applies the same update as parseLoginResult, then hands the new result to the bind caller's
     * listener.
     */
    private void handleBindWxResponse(Response.Listener<WxUserLoginResult> listener, JSONObject response) {
        com.obraren.step_obraren.StringDecoder.decode("");
        String logMessage = com.obraren.step_obraren.StringDecoder.decode("") + response;
        loginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(loginResult.getCtime());
        if (loginResult != null && loginResult.isBindWeixinFlag()) {
            wxBoundFlag = true;
        }
        if (listener != null) {
            listener.onResponse(loginResult);
        }
    }

    private void saveCtime(long ctime) {
        // Zero is treated as no value, so it never overwrites a saved ctime; a nonzero value
        // updates both the field and MMKV.
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MMKVUtils.mmkvWithID(mmkvId).encode(ctimeKey, this.ctime);
    }

    public boolean isWxBound() {
        return wxBoundFlag;
    }

    public WxUserLoginResult getLoginResult() {
        return loginResult;
    }

    public long getEffectiveTime() {
        // serverTime wins once it is positive: with serverTime 0 and ctime 1700 the result is
        // 1700, and with serverTime 1800 it is 1800.
        if (this.serverTime > 0) {
            return this.serverTime;
        }
        return ctime;
    }

    public long getCtime2() {
        return ctime;
    }

    public void setServerTime(long currentTimeStamp) {
        // Zero is ignored, as in saveCtime; any other value is kept and persisted for the
        // constructor to restore, though a negative one still makes getEffectiveTime fall back to
        // ctime.
        if (currentTimeStamp == 0) {
            return;
        }
        this.serverTime = currentTimeStamp;
        MMKVUtils.mmkvWithID(mmkvId).encode(serverTimeKey, this.serverTime);

    }
}

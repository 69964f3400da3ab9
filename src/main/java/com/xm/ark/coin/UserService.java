/*
 * Implements IUserService as a module service. Account-binding and user-info calls go to a
 * WxLoginManager created in init. Coin awards, coin changes and user-info refreshes go to the
 * UserInfoManager singleton, which is obtained with the inherited mApplication field. init must
 * run before any method that uses mWxBindManager, because that field is only assigned there. The
 * integral-wall check and the WxUserInfo binding overload use the WxBindManager singleton instead.
 * Results reach the caller only through the listener or callback it supplies.
 */
package com.xm.ark.coin;

import android.app.Application;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.UserInfoCallback;
import unnamed.WxLoginManager;
import unnamed.UserInfoManager;

/**
 * 用户中心服务，提供用户信息、账号绑定以及用户金币的增减
 */
@Keep
public class UserService extends BaseModuleService implements IUserService {

    /**
     * Assigned only in init; any delegating call made before init throws NullPointerException.
     */
    private WxLoginManager mWxBindManager;

    /**
     * 初始化，创建账号绑定管理器
     */
    @Override
    public void init(Application application) {
        // The base class initializes first; the manager is then built from the same Application.
        super.init(application);

        mWxBindManager = new WxLoginManager(application);
    }

    @Override
    public void saveAliInfoToAccount(String uuid) {
        mWxBindManager.bindAliUser(uuid);
    }


    @Override
    public void bindWeChat(String openId, String unionId, String nickName, String thumb) {
        mWxBindManager.autoBindWx(openId, unionId, nickName, thumb);
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        mWxBindManager.bindWxAccount(wxLoginResult, successListener, errorListener);
    }

    @Override
    public boolean hasBindAliInfo() {
        return mWxBindManager.isAliBound();
    }

    @Override
    public boolean hasBindWxInfo() {
        return mWxBindManager.isWxBound();
    }

    /**
     * Unlike hasBindAliInfo and hasBindWxInfo, this reads the WxBindManager singleton rather than
     * mWxBindManager, so the two sources may answer differently.
     */
    @Override
    public boolean hasBindIntegralWallInfo() {
        return WxBindManager.getInstance().isWxBind();
    }

    @Override
    public void bindUuidFormAid(String uuid, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        mWxBindManager.postWithAuthToken(uuid, successListener, errorListener);
    }

    @Override
    public void updateUserCdid(String cdidEncode, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        mWxBindManager.postWithSession(cdidEncode, successListener, errorListener);
    }

    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        mWxBindManager.fetchUserInfo(successListener, errorListener);
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return mWxBindManager.getLoginResult();
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        mWxBindManager.loadLoginResult(successListener, errorListener);
    }


    /**
     * The timestamps below come straight from the manager, with no caching or conversion here.
     */
    @Override
    public long getUserInfoCTime() {
        return mWxBindManager.getCtime2();
    }

    @Override
    public long getUserAttributionTime() {
        return mWxBindManager.getEffectiveTime();
    }

    @Override
    public void saveUserSecondAttributionTime(long secondAttributionTime) {
        mWxBindManager.setServerTime(secondAttributionTime);
    }

    /**
     * This overload skips mWxBindManager, uses the WxBindManager singleton and takes no error
     * listener, so failures are not reported to the caller here.
     */
    @Override
    public void bindWeChatInfoToAccount(WxUserInfo info, Response.Listener<WxBindResult> successListener) {
        WxBindManager.getInstance().bindWeChatInfoToAccount(info, successListener);
    }

    /**
     * 增加用户金币接口调用
     */
    @Override
    public void addJddFirstCoin(SceneAdPath sceneAdPath) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Only the scene path is sent; nothing is reported back to the caller.
        UserInfoManager.getInstance(mApplication).requestUserInfoWithAward(sceneAdPath);
    }

    @Override
    public void addCoin(int coin, int requestId, String key, final IAddCoinCallback callback) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The inner callback passes both outcomes on to the caller's callback and drops them when
        // that callback is null, so a null callback makes the call fire-and-forget.
        UserInfoManager.getInstance(mApplication).requestUserInfoWithParams(coin, requestId, key, new UserInfoCallback() {
            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (callback != null) {
                    callback.onSuccess(userInfoBean);
                }
            }
        });
    }

    @Override
    public void subtractCoin(int coin, int requestId, String key) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // There is no callback, so the caller cannot observe whether the subtraction succeeded.
        UserInfoManager.getInstance(mApplication).requestUserInfoAndPost(coin, requestId, key);
    }

    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // A null listener selects the silent request, so the user info is still refreshed without
        // anyone being notified.
        if (listener != null) {
            UserInfoManager.getInstance(mApplication).requestUserInfoWithListener(listener);
        } else {
            UserInfoManager.getInstance(mApplication).requestUserInfoSilently();
        }
    }
}

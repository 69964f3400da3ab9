/*
 * Declares the user account service: coin changes, install and attribution times, fetching user
 * info, binding and querying third-party accounts, and flags for which accounts are bound. Results
 * arrive through callbacks: IAddCoinCallback, ICommonRequestListener, or Volley Response
 * listeners. In the nested EmptyService, addCoin, getUserInfoFromNet, the WxLoginResult bind,
 * loginByAdHead and queryUserInfo report COMMON_ERROR through their failure callback. The
 * WxUserInfo bind reports a failed result object. The remaining methods return zero, null or false
 * or do nothing.
 */
package com.xm.ark.base.services;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

@Keep
public interface IUserService extends IModuleService {

    void bindWeChat(String userId, String nickName, String openId, String headImgUrl);

    void subtractCoin(int detailId, int adId, String transaction_id);

    /**
     * 用户增加金币
     *
     * @param detailId    场景id
     * @param pageId      页面id
     * @param extraParams 额外参数
     * @param callback    金币增加回调
     */
    void addCoin(int detailId, int pageId, String extraParams, IAddCoinCallback callback);

    /**
     * 大转盘金币
     *
     * @param sceneAdPath ad
     */
    void addJddFirstCoin(SceneAdPath sceneAdPath);

    /**
     * 获取用户安装时间
     */
    long getUserInfoCTime();

    /**
     * 保存用户的归因时间
     */
    void saveUserSecondAttributionTime(long attributionTime);

    /**
     * 获取用户的归因时间
     *
     * @return long 类型的时间戳
     */
    long getUserAttributionTime();

    /**
     * 调用该方法主动发起一次获取用户最新信息的网络请求
     */
    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> requestListener);

    /**
     * 获取绑定的微信结果，以及用户的id
     */
    void bindWeChatInfoToAccount(WxLoginResult resultBean, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 绑定微信返回UserInfo信息
     */
    void bindWeChatInfoToAccount(WxUserInfo resultBean, Response.Listener<WxBindResult> listener);

    /**
     * 获取Wx用户信息
     */
    WxUserLoginResult getWxUserInfo();


    /**
     *  CDID从用户中心获取（广告头登录后会有CDID），后将CDID和AID关联在一起
     * @param cdid CDID
     * @param listener listener
     * @param errorListener errorListener
     */
    void bindUuidFormAid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 从用户中心获取CDID后，如与用户管理上报不一致提交用户中心做关联
     */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * 用户中心登陆
     */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 需要单独从你用户中心查询用户信息，而不是从上面的广告头微信登陆接口获取
     */
    void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /**
     * 保存支付宝信息到广告头用户
     *
     * @param aliInfo 支付宝
     */
    void saveAliInfoToAccount(String aliInfo);

    boolean hasBindWxInfo();

    boolean hasBindIntegralWallInfo();

    boolean hasBindAliInfo();

    /**
     * Result callback for addCoin: onSuccess carries the updated UserInfoBean, onFail only a
     * message string such as COMMON_ERROR.
     */
    interface IAddCoinCallback {
        void onSuccess(UserInfoBean beanData);

        void onFail(String msg);
    }

    @Keep
    final class EmptyService extends BaseModuleService implements IUserService {

        /**
         * Message used for every onFail call and every VolleyError this class produces; the
         * WxBindResult failure uses its own decoded text.
         */
        private static final String COMMON_ERROR = StringDecoder.decode("");

        @Override
        public void bindWeChat(String userId, String nickName, String openId, String headImgUrl) {

        }

        @Override
        public void subtractCoin(int detailId, int adId, String transaction_id) {
            
        }

        @Override
        public void addCoin(int detailId, int pageId, String extraParams, IAddCoinCallback callback) {
            // A null callback is accepted and the call then has no effect; otherwise it fails at
            // once, inside this call.
            if(null != callback){
                callback.onFail(COMMON_ERROR);
            }
        }

        @Override
        public void addJddFirstCoin(SceneAdPath sceneAdPath) {

        }

        @Override
        public long getUserInfoCTime() {
            // Zero rather than a real install time, since this class stores no user data.
            return 0;
        }

        @Override
        public void saveUserSecondAttributionTime(long attributionTime) {
        }

        /**
         * Always zero, because saveUserSecondAttributionTime above discards its argument.
         */
        @Override
        public long getUserAttributionTime() {
            return 0;
        }

        @Override
        public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> requestListener) {
            if(null != requestListener){
                requestListener.onFail(COMMON_ERROR);
            }
        }

        @Override
        public void bindWeChatInfoToAccount(WxLoginResult resultBean, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            if (null != errorListener) {
                // The message is wrapped in a VolleyError so it travels the same error path as a
                // network failure; the success listener is not called.
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
        }

        @Override
        public void bindWeChatInfoToAccount(WxUserInfo resultBean, Response.Listener<WxBindResult> listener) {
            // This overload has no error listener, so failure goes to the success listener as a
            // result object with success false, code -1 and a decoded message.
            if (listener != null) {
                WxBindResult wxBindResult = new WxBindResult();
                wxBindResult.setSuccess(false);
                wxBindResult.setCode(-1);
                wxBindResult.setMsg(StringDecoder.decode(""));
                listener.onResponse(wxBindResult);
            }
        }

        @Override
        public WxUserLoginResult getWxUserInfo() {
            // Null means no logged-in user info; callers must check before reading fields.
            return null;
        }

        /**
         * Neither listener is called here or in updateUserCdid, unlike loginByAdHead below, so a
         * caller waiting on either gets no response.
         */
        @Override
        public void bindUuidFormAid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        }

        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
        }

        @Override
        public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            if(null != errorListener){
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
        }

        @Override
        public void saveAliInfoToAccount(String aliInfo) {
        }

        @Override
        public boolean hasBindWxInfo() {
            // All three binding flags are false, so callers treat every account as unbound.
            return false;
        }

        @Override
        public boolean hasBindIntegralWallInfo() {
            return false;
        }

        @Override
        public boolean hasBindAliInfo() {
            return false;
        }
    }
}

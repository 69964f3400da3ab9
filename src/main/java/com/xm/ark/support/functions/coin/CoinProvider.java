/*
 * Exposes the ICoinService coin and withdraw operations through a process-wide singleton that
 * turns each call into a CoinNetController or WithdrawNetController request. Every operation first
 * passes through runAfterLogin, so a request waits for an ad-head login when no user id is known
 * yet. Each request gets a Volley success listener that parses the response, mostly with fastjson,
 * and an error listener. Both paths end in notifySuccess or notifyError, which post the caller's
 * callback to the UI thread. Withdraw requests also check that a Wx or Ali account is bound, and
 * start the matching login before sending when it is not.
 */
package com.xm.ark.support.functions.coin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdShowRecordCache;

/**
 * 提供金币服务的中间层（对外），内部持有 CoinNetController 与 WithdrawNetController
 */
public class CoinProvider implements ICoinService {
    /**
     * Sends the coin configuration, add, subtract, generate and balance requests; created from the
     * AdSdkFacade application context.
     */
    private final CoinNetController coinNetController;
    /**
     * Sends the withdraw apply and withdraw list requests; it is created the same way as the coin
     * controller.
     */
    private final WithdrawNetController withdrawNetController;

    /**
     * Public, so callers can create instances besides the singleton; each instance builds its own
     * pair of net controllers.
     */
    public CoinProvider(){
        coinNetController = new CoinNetController(AdSdkFacade.getApplication());
        withdrawNetController = new WithdrawNetController(AdSdkFacade.getApplication());
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and with it the shared instance, on the
     * first call to getInstance, and class initialisation guarantees a single creation even when
     * threads race.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    public static CoinProvider getInstance(){
        return InnerCoinProvider.instance;
    }

    /**
     * Gate in front of every ICoinService operation here. If the current Wx user info holds a user
     * id, the runnable runs at once on the caller's thread. Otherwise it is deferred until
     * loginByAdHead answers.
     */
    private void runAfterLogin(Runnable runnable){
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if(iUserService != null) {
            WxUserLoginResult wxUserLoginResult = iUserService.getWxUserInfo();
            if (wxUserLoginResult != null && wxUserLoginResult.getUserId() != null) {
                runnable.run();
            } else {
                // The runnable is passed to both the success and the failure callback, so the
                // request is still sent when this login fails, and the server answer decides the
                // outcome.
                iUserService.loginByAdHead(adLoginResult -> runnable.run(), throwable -> runnable.run());
            }
        }
    }

    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Parameter order flips here: the load helpers take the error listener first, and the
        // success listener is passed on untyped.
        runAfterLogin(()-> loadCoinConfigList(callBackErrorListener, callBackListener));
    }

    private void loadCoinConfigList(final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener){

        coinNetController.getCoinConfigList(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString yields an empty string when the decoded key is absent, and
                        // that string goes straight to fastjson as the array text.
                        List<CoinConfig> coinConfigList = JSON.parseArray(response.optString(StringDecoder.decode("")), CoinConfig.class);
                        notifySuccess(coinConfigList, callBackErrorListener, callBackListener);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport or HTTP failures from Volley end here, and the caller's error
                        // listener receives them on the UI thread.
                        notifyError(error, callBackErrorListener);
                    }
                }
        );
    }

    @Override
    public void getCoinConfig(String adId, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(()-> loadCoinConfig(adId, callBackErrorListener, callBackListener));
    }

    /**
     * Fetches the configuration for one ad id. The parsed object is delivered as a single
     * CoinConfig even though the local variable name suggests a list.
     */
    private void loadCoinConfig(final String adId, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener){

        coinNetController.getCoinConfig(
                adId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optJSONObject returns null when the key is missing or does not hold an
                        // object, so this path needs the server to send an object under that key
                        // before toString is called.
                        JSONObject object = response.optJSONObject(StringDecoder.decode(""));
                        CoinConfig coinConfigList = JSON.parseObject(object.toString(), CoinConfig.class);
                        notifySuccess(coinConfigList, callBackErrorListener, callBackListener);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyError(error, callBackErrorListener);
                    }
                }
        );
    }

    @Override
    public void addCoin(final String coinConfigId, final int adCount, final Double earnings, String adSpaceId, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The record cached for this ad space decides which add-coin request is sent. With a
        // record, its placement, type, ecpm, source and position ids travel with the request.
        // Without one, the plain request is used.
        StatisticsAdBean statisticsAdBean = AdShowRecordCache.getInstance().get(adSpaceId);
        if(adSpaceId != null && statisticsAdBean != null) {
            // The values are read now, before any login wait, so the deferred request carries what
            // the cache held at call time.
            final String flowId = statisticsAdBean.getPlacementId();
            // The position type is sent as text; for example 3 becomes "3".
            final String type = String.valueOf(statisticsAdBean.getAdPositionType());
            final double ecpm = statisticsAdBean.getTrueEcpm();
            final String epid = statisticsAdBean.getSourceId();
            final String advertId = statisticsAdBean.getAdPosId();
            runAfterLogin(()-> requestAddCoinWithAd(coinConfigId, adCount, earnings,adSpaceId,
                    ecpm, flowId, type, epid, advertId, callBackErrorListener, callBackListener));
        }else {
            // Used when adSpaceId is null or nothing is cached for it; only the config id, count
            // and earnings are sent.
            runAfterLogin(()-> requestAddCoin(coinConfigId, adCount, earnings, callBackErrorListener, callBackListener));
        }
    }

    /**
     * The primitive ecpm read from the cache arrives boxed as a Double here and is passed
     * unchanged to the net controller.
     */
    private void requestAddCoinWithAd(final String coinConfigId, final int adCount, final Double earnings, String adSpaceId, Double ecpm,
                                       final String flowId, final String type,final String epid,final String advertId,
                                       final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener) {
        coinNetController.addCoin(coinConfigId, adCount, earnings,adSpaceId, ecpm, flowId, type, epid, advertId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleAddCoinWithAdResult(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAddCoinError(callBackErrorListener, error);
                    }
                }
        );
    }

    /**
     * Plain add-coin request; the success and failure handlers are separate from the ad variant
     * but do the same work.
     */
    private void requestAddCoin(final String coinConfigId, final int adCount, final Double earnings, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener) {
        coinNetController.addCoin(coinConfigId, adCount, earnings,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleAddCoinResult(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAddCoinWithoutAdError(callBackErrorListener, error);
                    }
                }
        );
    }

    /**
     * Builds the result in two steps. First the bean is parsed from the string under one decoded
     * key. Then a second decoded key is read as an object, and when it is present its numeric
     * field overrides actualCoin. The default is -1, used when that field is missing or not
     * numeric. When that object is absent, actualCoin keeps whatever fastjson set.
     */
    private void handleAddCoinWithAdResult(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        OperateCoinInfo addCoinResult = JSON.parseObject(response.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject actualData = response.optJSONObject(StringDecoder.decode(""));
        if(actualData != null){
            addCoinResult.setActualCoin(actualData.optDouble(StringDecoder.decode(""),-1));
        }
        notifySuccess(addCoinResult, callBackErrorListener, callBackListener);
    }

    /**
     * Same steps as handleAddCoinWithAdResult and handleSubtractCoinResult, so a change in the
     * response layout has to be applied in all three.
     */
    private void handleAddCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        OperateCoinInfo addCoinResult = JSON.parseObject(response.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject actualData = response.optJSONObject(StringDecoder.decode(""));
        if(actualData != null){
            addCoinResult.setActualCoin(actualData.optDouble(StringDecoder.decode(""),-1));
        }
        notifySuccess(addCoinResult, callBackErrorListener, callBackListener);
    }

    /**
     * Forwards unchanged; kept apart from the no-ad error handler so each request path has its own
     * hook.
     */
    private void onAddCoinError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }


    private void onAddCoinWithoutAdError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    /**
     * Subtracts coins for a configuration after the login gate. The result is parsed the same way
     * as an add-coin result.
     */
    @Override
    public void subtractCoin(final String coinConfigId, final int coinCount, final Double rewardCoin, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        runAfterLogin(()-> requestSubtractCoin(coinConfigId, coinCount, rewardCoin, callBackErrorListener, callBackListener));
    }

    private void requestSubtractCoin(final String coinConfigId, final int coinCount, final Double rewardCoin, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener) {
        // coinCount and rewardCoin are passed through as given; no range check happens in this
        // class.
        coinNetController.subtractCoin(coinConfigId, coinCount,rewardCoin,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleSubtractCoinResult(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onSubtractCoinError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void handleSubtractCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // As with add-coin, a missing or non-numeric actual-coin field yields -1, and an absent
        // wrapper object leaves the parsed value alone.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringDecoder.decode("")), OperateCoinInfo.class);
        JSONObject actualData = response.optJSONObject(StringDecoder.decode(""));
        if(actualData != null) {
            operateCoinInfo.setActualCoin(actualData.optDouble(StringDecoder.decode(""), -1));
        }
        notifySuccess(operateCoinInfo, callBackErrorListener, callBackListener);
    }

    /**
     * Only Volley failures come here. A server answer with an error body still goes to
     * handleSubtractCoinResult.
     */
    private void onSubtractCoinError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    @Override
    public void generateCoin(final String amount, final int statisticsAd, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Unlike the other coin calls, the caller receives the raw response object rather than a
        // parsed bean.
        runAfterLogin(()-> requestGenerateCoin(amount, statisticsAd, callBackErrorListener, callBackListener));
    }

    private void requestGenerateCoin(final String amount, final int statisticsAd, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener) {

        coinNetController.generateCoin(amount,statisticsAd,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleGenerateCoinResult(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onGenerateCoinError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void handleGenerateCoinResult(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // The whole response is handed over unparsed, so the caller owns reading every field.
        notifySuccess(response, callBackErrorListener, callBackListener);
    }

    private void onGenerateCoinError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    @Override
    public void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener) {
        // userId is forwarded as given; runAfterLogin only makes sure a login was tried, it does
        // not replace this id with the logged-in one.
        runAfterLogin(()-> loadUserCoinInfo(userId, callBackErrorListener, callBackListener));
    }

    private void loadUserCoinInfo(final String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener){

        coinNetController.getUserCoinInfo(userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleUserCoinInfo(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onUserCoinInfoError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void handleUserCoinInfo(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // Only the content under the decoded key is mapped to UserCoinInfo; other top-level fields
        // of the response are dropped.
        UserCoinInfo userCoinInfo = JSON.parseObject(response.optString(StringDecoder.decode("")), UserCoinInfo.class);
        notifySuccess(userCoinInfo, callBackErrorListener, callBackListener);
    }

    private void onUserCoinInfoError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }


    @Override
    public void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        // The detail list reaches the caller as a raw JSONArray, not as beans.
        runAfterLogin(()-> loadUserCoinDetail(userId, callBackErrorListener, callBackListener));
    }

    private void loadUserCoinDetail(final String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener){

        coinNetController.getUserCoinDetailInfo(
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleUserCoinDetail(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onUserCoinDetailError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void handleUserCoinDetail(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // optJSONArray gives null when the key is missing or not an array, and that null is passed
        // to onSuccess unchanged.
        JSONArray userCoinDetailInfo = response.optJSONArray(StringDecoder.decode(""));
        notifySuccess(userCoinDetailInfo, callBackErrorListener, callBackListener);
    }

    /**
     * Forwards the Volley error so the caller sees it as a CommonResp built by dealByVolleyError.
     */
    private void onUserCoinDetailError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    @Override
    public void withdrawApplyWithdrawId(String withdrawConfigId, String redeemCode, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        // This overload always requires a Wx binding and sends the withdraw request without a
        // source value.
        runAfterLogin(()-> ensureWxBindThenWithdraw(withdrawConfigId, redeemCode, callBackListener, callBackErrorListener));
    }

    @Override
    public void withdrawApplyWithdrawId(int source, String withdrawConfigId, String redeemCode, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener) {
        // This overload selects the binding by source and sends source along with the withdraw
        // request.
        runAfterLogin(()-> checkBindAndWithdraw(source, withdrawConfigId, redeemCode, callBackListener, callBackErrorListener));
    }

    /**
     * A source of 1 needs a bound Wx account and 2 a bound Ali account. When the account is
     * already bound, the request goes out at once. Otherwise the matching login runs first. Any
     * other source value returns without a request or a callback.
     */
    private void checkBindAndWithdraw(final int source, final String withdrawConfigId, final String redeemCode,
                                          final CallBackListener callBackListener, final CallBackErrorListener callBackErrorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (source == 1) {
            if (userService.hasBindWxInfo()) {
                requestWithdrawApplyId(source, withdrawConfigId, redeemCode, callBackListener, callBackErrorListener);
            } else {
                IWxCallback iLoginCallback = new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        // Result code 0 is the only value taken as authorised; a null result or
                        // any other code reports an error instead of withdrawing.
                        if(wxLoginResult != null && wxLoginResult.getResultCode() == 0){
                            requestWithdrawApplyId(source, withdrawConfigId, redeemCode, callBackListener, callBackErrorListener);
                        }else {
                            notifyError(new VolleyError(StringDecoder.decode("")),callBackErrorListener);
                        }
                    }

                    // Left empty: only the authorize result drives the withdraw flow.
                    @Override
                    public void onResp(BaseResp baseResp) {

                    }

                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                    }
                };
                // Wx login runs with the application context, whereas the Ali branch below needs a
                // foreground activity.
                AdSdkFacade.loginWx(AdSdkFacade.getApplication(), iLoginCallback);
            }
        } else if (source == 2) {
            if (userService.hasBindAliInfo()) {
                requestWithdrawApplyId(source, withdrawConfigId, redeemCode, callBackListener, callBackErrorListener);
            } else {
                // Ali login needs an Activity. With none in the foreground, the call fails at once
                // through the error callback and nothing is sent.
                Activity topActivity = ActivityUtils.getTopActivity();
                if(topActivity == null){
                    notifyError(new VolleyError(StringDecoder.decode("")),callBackErrorListener);
                    return;
                }
                IAliCallback iLoginCallback = new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        // Any successful Ali login proceeds to withdraw; no result field is
                        // checked here.
                        requestWithdrawApplyId(source, withdrawConfigId, redeemCode, callBackListener, callBackErrorListener);
                    }

                    @Override
                    public void onLoginFailure(String failMsg) {
                        // The failure message is appended to the decoded prefix and then wrapped
                        // in a VolleyError so it reaches the caller through the usual error path.
                        notifyError(new VolleyError(StringDecoder.decode("") + failMsg),callBackErrorListener);
                    }
                };
                AdSdkFacade.loginAli(topActivity, iLoginCallback);
            }
        }
    }

    /**
     * Wx-only counterpart of checkBindAndWithdraw. Once bound or authorised, it sends the withdraw
     * request without a source.
     */
    private void ensureWxBindThenWithdraw(final String withdrawConfigId, final String redeemCode, final CallBackListener callBackListener, final CallBackErrorListener callBackErrorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if(userService.hasBindWxInfo()){
            requestWithdrawApply(withdrawConfigId, redeemCode, callBackListener, callBackErrorListener);
        }else {
            IWxCallback iLoginCallback = new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    if(wxLoginResult != null && wxLoginResult.getResultCode() == 0){
                        requestWithdrawApply(withdrawConfigId, redeemCode, callBackListener, callBackErrorListener);
                    }else {
                        notifyError(new VolleyError(StringDecoder.decode("")),callBackErrorListener);
                    }
                }

                @Override
                public void onResp(BaseResp baseResp) {

                }

                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                }
            };
            // Withdrawing resumes only from onWxLoginAuthorizeResult; the other two callbacks do
            // nothing.
            AdSdkFacade.loginWx(AdSdkFacade.getApplication(), iLoginCallback);
        }
    }

    private void requestWithdrawApply(final String withdrawConfigId, final String redeemCode, final CallBackListener callBackListener, final CallBackErrorListener callBackErrorListener) {
        // Calls the controller overload without source; requestWithdrawApplyId below uses the one
        // that takes it.
        withdrawNetController.withdrawApplyWithdrawId(
                withdrawConfigId,
                redeemCode,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWithdrawResult(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onWithdrawApplyIdError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void requestWithdrawApplyId(int source, final String withdrawConfigId, final String redeemCode, final CallBackListener callBackListener, final CallBackErrorListener callBackErrorListener) {
        // Same endpoint family as requestWithdrawApply, with source added so the server knows
        // which bound account to pay.
        withdrawNetController.withdrawApplyWithdrawId(
                source,
                withdrawConfigId,
                redeemCode,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWithdrawApplyResult(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onWithdrawApplyError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void handleWithdrawResult(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // optInt yields -2 when the decoded key is missing or not numeric, so the caller then gets
        // -2 as the code. The message is always empty. Any server answer arrives through
        // onSuccess, so callers must inspect the code; the error listener only sees Volley
        // failures.
        int withdrawCommResult = response.optInt(StringDecoder.decode(""), -2);
        notifySuccess(new CommonResp(withdrawCommResult,""), callBackErrorListener, callBackListener);
    }

    private void handleWithdrawApplyResult(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // Same mapping as handleWithdrawResult, with -2 when the code field is absent.
        int withdrawCommResult = response.optInt(StringDecoder.decode(""), -2);
        notifySuccess(new CommonResp(withdrawCommResult,""), callBackErrorListener, callBackListener);
    }

    private void onWithdrawApplyIdError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    private void onWithdrawApplyError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    //获取可提现的列表
    @Override
    public void getWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Loads the withdraw options currently open to this user via pointsWithdrawPage.
        runAfterLogin(()-> loadWithdrawList(userId, callBackErrorListener, callBackListener));
    }

    //获取全部提现列表
    @Override
    public void getAllWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener) {
        // Loads the complete withdraw list via pointsAllWithdrawPage; the response is read the
        // same way as the open list.
        runAfterLogin(()-> loadAllWithdrawList(userId, callBackErrorListener, callBackListener));
    }

    private void loadWithdrawList(final String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener) {
        // userId is sent as given, and the array under the decoded key is returned raw.
        withdrawNetController.pointsWithdrawPage(
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWithdrawList(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onWithdrawListError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void loadAllWithdrawList(final String userId, final CallBackErrorListener callBackErrorListener, final CallBackListener callBackListener) {
        withdrawNetController.pointsAllWithdrawPage(
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleAllWithdrawList(callBackErrorListener, callBackListener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAllWithdrawListError(callBackErrorListener, error);
                    }
                }
        );
    }

    private void handleWithdrawList(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // A missing key gives null, which is delivered to the caller as the list.
        JSONArray userWithdrawList = response.optJSONArray(StringDecoder.decode(""));
        notifySuccess(userWithdrawList, callBackErrorListener, callBackListener);

    }

    private void handleAllWithdrawList(CallBackErrorListener callBackErrorListener, CallBackListener callBackListener, JSONObject response) {
        // Reads the same decoded key as handleWithdrawList, so both list endpoints must return
        // their array under it.
        JSONArray userWithdrawList = response.optJSONArray(StringDecoder.decode(""));
        notifySuccess(userWithdrawList, callBackErrorListener, callBackListener);
    }

    private void onWithdrawListError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    private void onAllWithdrawListError(CallBackErrorListener callBackErrorListener, VolleyError error) {
        notifyError(error, callBackErrorListener);
    }

    /**
     * Every success result is posted to the UI thread, so callers may touch views directly.
     * Delivery happens later even when the request answered on the UI thread. A null success
     * listener is allowed and simply drops the result.
     */
    private <T> void notifySuccess(final T result, final CallBackErrorListener callBackErrorListener, final CallBackListener<T> callBackListener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if(callBackListener != null){
                    callBackListener.onSuccess(result);
                }
            }
        });
    }

    /**
     * Converts the VolleyError into a CommonResp with dealByVolleyError and delivers it on the UI
     * thread. Login failures built in this class arrive here the same way, wrapped in a
     * VolleyError with a decoded message.
     */
    private void notifyError(final VolleyError error, final CallBackErrorListener callBackErrorListener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if(callBackErrorListener != null){
                    callBackErrorListener.onError(CommonResp.dealByVolleyError(error));
                }
            }
        });
    }
}

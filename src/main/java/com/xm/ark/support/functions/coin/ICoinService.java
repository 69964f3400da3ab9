/*
 * Contract for coin and withdrawal operations. Every method returns void and gives its result only
 * through a CallBackListener typed for that call, with errors going to a CallBackErrorListener, so
 * callers pass both.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 金币与提现
 */
public interface ICoinService {
    /**
     * Lists all coin configs, while getCoinConfig fetches the single config tied to an ad id.
     */
    void getCoinConfigList(CallBackListener<List<CoinConfig>> callBackListener, CallBackErrorListener callBackErrorListener);

    void getCoinConfig(String adId, CallBackListener<CoinConfig> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * addCoin and subtractCoin both report their outcome as an OperateCoinInfo carrying the actual
     * coin amount.
     */
    void addCoin(String coinConfigId, int adCount, Double earnings, String adSpaceId, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    void subtractCoin(String coinConfigId, int coinCount, Double rewardCoin, CallBackListener<OperateCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Unlike the bean-typed calls, generateCoin answers with a raw JSONObject, and the coin detail
     * call answers with a raw JSONArray.
     */
    void generateCoin(String amount, int statisticsAd, CallBackListener<JSONObject> callBackListener, CallBackErrorListener callBackErrorListener);

    void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> callBackListener, CallBackErrorListener callBackErrorListener);

    void getUserCoinDetailInfo(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Two overloads: one takes an extra int source before the config id and redeem code. Both
     * answer with a CommonResp.
     */
    void withdrawApplyWithdrawId(String withdrawConfigId, String redeemCode, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener);

    void withdrawApplyWithdrawId(int source, String withdrawConfigId, String redeemCode, CallBackListener<CommonResp> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * getWithdrawList and getAllWithdrawList take the same user id, and both return a raw
     * JSONArray.
     */
    void getWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);

    void getAllWithdrawList(String userId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener callBackErrorListener);
}

package com.xm.ark.support.functions;

import android.content.Context;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币SDK使用方法
 */
public class FunctionCoin {


    /**
     * 生成金币
     *
     * @param userId      用户userId
     * @param coinId      金币配置id
     * @param callbackSuc 成功回调
     * @param callbackErr 失败回调
     */
    public static void generateCoin(String userId, int coinId, CallBackListener<JSONObject> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().generateCoin(userId, coinId, callbackSuc, callbackErr);
    }

    /**
     * 不传递动态参数的默认接口
     *
     * @param userId      用户userId
     * @param coinId      金币配置id
     * @param type        为0时不传该值
     * @param callbackSuc 金币信息回调
     * @param callbackErr 金币更新失败的回调
     */
    public static void addCoin(String userId, int coinId, double type, CallBackListener<OperateCoinInfo> callbackSuc, CallBackErrorListener callbackErr) {
        addCoin(userId, coinId, type, null, callbackSuc, callbackErr);
    }


    /**
     * 带动态参数的接口，动态参数可为空
     *
     * @param userId      用户userId
     * @param coinId      金币配置id
     * @param type        为0时不传该值
     * @param addCoinInfo 动态参数
     * @param callbackSuc 金币信息回调
     * @param callbackErr 金币更新失败的回调
     */
    public static void addCoin(String userId, int coinId, double type, String addCoinInfo, CallBackListener<OperateCoinInfo> callbackSuc, CallBackErrorListener callbackErr) {
        if (type == 0) {
            CoinProvider.getInstance().addCoin(userId, coinId, null, addCoinInfo, callbackSuc, callbackErr);
            return;
        }
        CoinProvider.getInstance().addCoin(userId, coinId, type, addCoinInfo, callbackSuc, callbackErr);
    }

    /**
     * 扣除金币
     *
     * @param userId      用户userId
     * @param coinId      金币配置id
     * @param type        为0时不传该值
     * @param callbackSuc 金币信息回调
     * @param callbackErr 金币更新失败的回调
     */
    public static void subtractCoin(String userId, int coinId, double type, CallBackListener<OperateCoinInfo> callbackSuc, CallBackErrorListener callbackErr) {
        if (type == 0) {
            CoinProvider.getInstance().subtractCoin(userId, coinId, null, callbackSuc, callbackErr);
            return;
        }
        CoinProvider.getInstance().subtractCoin(userId, coinId, type, callbackSuc, callbackErr);
    }

    /**
     * 获取金币配置
     *
     * @param coinId      金币配置id
     * @param callbackSuc 金币信息回调
     * @param callbackErr 金币更新失败的回调
     */
    public static void getCoinConfig(String coinId, CallBackListener<CoinConfig> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().getCoinConfig(coinId, callbackSuc, callbackErr);
    }

    /**
     * 获取金币配置列表
     *
     * @param callbackSuc 金币信息回调
     * @param callbackErr 金币更新失败的回调
     */
    public static void getCoinConfigList(CallBackListener<List<CoinConfig>> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().getCoinConfigList(callbackSuc, callbackErr);
    }

    /**
     * 获取用户金币信息
     *
     * @param coinId      金币配置id
     * @param callbackSuc 金币信息回调
     * @param callbackErr 失败回调
     */
    public static void getUserCoinInfo(String coinId, CallBackListener<UserCoinInfo> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().getUserCoinInfo(coinId, callbackSuc, callbackErr);
    }

    /**
     * 获取用户金币明细
     *
     * @param coinId      金币配置id
     * @param callbackSuc 金币信息回调
     * @param callbackErr 失败回调
     */
    public static void getUserCoinDetailInfo(String coinId, CallBackListener<JSONArray> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().getUserCoinDetailInfo(coinId, callbackSuc, callbackErr);
    }

    /**
     * 获取提现列表
     *
     * @param coinId      金币配置id
     * @param callbackSuc 金币信息回调
     * @param callbackErr 失败回调
     */
    public static void getWithdrawList(String coinId, CallBackListener<JSONArray> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().getWithdrawList(coinId, callbackSuc, callbackErr);
    }

    /**
     * 获取全部提现列表
     *
     * @param coinId      金币配置id
     * @param callbackSuc 金币信息回调
     * @param callbackErr 失败回调
     */
    public static void getAllWithdrawList(String coinId, CallBackListener<JSONArray> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().getAllWithdrawList(coinId, callbackSuc, callbackErr);
    }

    /**
     * 申请提现
     *
     * @param coinId      金币配置id
     * @param depositId   提现ID
     * @param callbackSuc 成功回调
     * @param callbackErr 失败回调
     */
    public static void withdrawApplyWithdrawId(String coinId, String depositId, CallBackListener<CommonResp> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().withdrawApplyWithdrawId(coinId, depositId, callbackSuc, callbackErr);
    }

    /**
     * 申请提现
     *
     * @param ruleId      规则id
     * @param coinId      金币配置id
     * @param depositId   提现ID
     * @param callbackSuc 成功回调
     * @param callbackErr 失败回调
     */
    public static void withdrawApplyWithdrawId(int ruleId, String coinId, String depositId, CallBackListener<CommonResp> callbackSuc, CallBackErrorListener callbackErr) {
        CoinProvider.getInstance().withdrawApplyWithdrawId(ruleId, coinId, depositId, callbackSuc, callbackErr);
    }

    /**
     * 启动提现页面
     *
     * @param context 上下文
     * @param coinId  coinId
     */
    public static void launchWithDrawActivity(Context context, String coinId) {
        try {
            JSONObject jsonBean = new JSONObject();
            JSONObject param = new JSONObject();
            jsonBean.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonBean.put(StringDecoder.decode(""), param);
            param.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + coinId);
            param.put(StringDecoder.decode(""), true);
            AdSdkFacade.launchPage(context, jsonBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动提现弹窗
     *
     * @param context 上下文
     * @param coinId  coinId
     */
    public static void launchWithDrawDialog(Context context, String coinId) {
        try {
            JSONObject jsonBean = new JSONObject();
            JSONObject param = new JSONObject();
            jsonBean.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonBean.put(StringDecoder.decode(""), param);
            param.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + coinId);
            param.put(StringDecoder.decode(""), 1);
            AdSdkFacade.launchPage(context, jsonBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

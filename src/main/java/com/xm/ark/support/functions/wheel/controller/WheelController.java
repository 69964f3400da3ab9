/*
 * Drives the wheel feature's server calls through one shared WheelNetController and reports each
 * outcome. Most methods post a WheelEvent code before the request and another code on success or
 * failure, attaching a bean parsed with fastjson on success, so subscribers on the default
 * EventBus can follow each request. The reward, red-packet and countdown overloads that take an
 * ICommonRequestListener report through NetRequestNotify instead. continueCount counts successful
 * lottery draws, and markLastAutoPopIntervalTime stores a snapshot of it for callers to compare
 * against getShowAdInterval.
 */
package com.xm.ark.support.functions.wheel.controller;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.config.ConfigManager;
import com.xm.ark.adcore.config.data.ConfigBean;
import com.xm.ark.adcore.utils.common.RewardUnitHelper;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.wheel.data.WheelDataBean;
import com.xm.ark.support.functions.wheel.data.WheelGetRedPacketReward;
import com.xm.ark.support.functions.wheel.data.WheelGetReward;
import com.xm.ark.support.functions.wheel.data.WheelLotteyDarwBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WheelController {
    /**
     * volatile so the double-checked locking in getIns publishes a fully built instance.
     */
    private static volatile WheelController instance;
    /**
     * Kept as the application context so the singleton holds no Activity.
     */
    private Context appContext;
    private WheelNetController netController;
    /**
     * Snapshot of continueCount taken by markLastAutoPopIntervalTime; it only changes when that
     * method is called.
     */
    private volatile int lastAutoPopIntervalTime;
    private static String tag = StringDecoder.decode("");
    private int continueCount;
    private WheelController(Context context) {
        appContext = context.getApplicationContext();
        netController = new WheelNetController(context.getApplicationContext());
    }

    public static WheelController getIns(Context context) {
        // Double-checked locking: only the first caller's context builds the instance, and
        // contexts passed later are ignored.
        if (instance == null) {
            synchronized (WheelController.class) {
                if (instance == null) {
                    instance = new WheelController(context);
                }
            }
        }
        return instance;
    }
    public int getContinueCount(){
        return this.continueCount;
    }

    public int getLastAutoPopIntervalTime() {
        return lastAutoPopIntervalTime;
    }

    /**
     * Returns 0 when ConfigManager has no config loaded yet, otherwise the turntable pop interval
     * from the config.
     */
    public int getShowAdInterval() {
        ConfigBean configBean = ConfigManager.getInstance(appContext).getConfig();
        if (null == configBean) {
            return 0;
        }
        return configBean.getTurnTablePopInterval();
    }

    /**
     * Example: after 3 successful draws this stores 3; two more draws raise getContinueCount to 5
     * while this value stays 3 until marked again.
     */
    public void markLastAutoPopIntervalTime() {
        this.lastAutoPopIntervalTime = continueCount;
    }

    /**
     * A null response is reported as an error with a null message; a Volley failure forwards the
     * error's message.
     */
    public void requestCountdownTimeConfig(ICommonRequestListener<JSONObject> iCommonRequestListener) {
        netController.requestCountdownTimeConfig(jsonObject -> {
            if (jsonObject == null) {
                NetRequestNotify.error(iCommonRequestListener, null);
            } else {
                NetRequestNotify.success(iCommonRequestListener, jsonObject);
            }
        }, volleyError -> {
            NetRequestNotify.error(iCommonRequestListener, volleyError.getMessage());
        });

    }

    /**
     * Posts code 4 before the request, then code 6 with the parsed WheelLotteyDarwBean on success,
     * or code 5 followed by NetErrorHandler on failure.
     */
    public void requestLotteryDarw(){
        EventBus.getDefault().post(new WheelEvent(4));
        netController.requestLotteryDraw(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Counted for every successful response, before parsing, so the count tracks
                // server-accepted draws.
                continueCount++;
                WheelLotteyDarwBean wheelData = JSON.parseObject(jsonObject.toString(), WheelLotteyDarwBean.class);
                EventBus.getDefault().post(new WheelEvent(6, wheelData));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                EventBus.getDefault().post(new WheelEvent(5));
                NetErrorHandler.handleNetError(appContext, volleyError);
            }
        });


    }
    /**
     * Posts no events. The response must hold a nested object whose amount field is positive; a
     * missing object, or an amount that optInt reads as 0 or less, produces no toast.
     */
    public void requestWheelClickAdReward(){
        netController.requestClickAdReward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONObject reward = jsonObject.optJSONObject(StringDecoder.decode(""));

                if(reward != null){
                    int rewardAmount = reward.optInt(StringDecoder.decode(""));
                    if(rewardAmount>0){
                        // The toast is posted to the UI thread, since showing it from another
                        // thread is not allowed.
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The format string takes the amount and the unit from
                                // RewardUnitHelper, in that order.
                                ToastUtils.makeText(appContext, String.format(StringDecoder.decode(""),rewardAmount, RewardUnitHelper.getRewardUnit()),Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String logTag = tag;
                String message = StringDecoder.decode("")+ volleyError.getMessage();
            }
        });
    }
    /**
     * Posts code 10 before the request, code 12 on success, and on failure runs NetErrorHandler
     * and then posts code 11.
     */
    public void requestWheelCoinDouble(long startTime,int coin,int isVideoDouble){
        EventBus.getDefault().post(new WheelEvent(10));
        netController.requestCoinDouble(startTime, coin, isVideoDouble, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                EventBus.getDefault().post(new WheelEvent(12));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetErrorHandler.handleNetError(appContext, volleyError);
                EventBus.getDefault().post(new WheelEvent(11));
            }
        });


    }

    /**
     * Posts code 1 before the request, then code 3 with the parsed WheelDataBean on success or
     * code 2 on failure; the failure goes through no NetErrorHandler.
     */
    public void requestWheelData() {
        EventBus.getDefault().post(new WheelEvent(1));
        netController.requestWheelData(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                WheelDataBean wheelData = JSON.parseObject(jsonObject.toString(), WheelDataBean.class);
                EventBus.getDefault().post(new WheelEvent(3, wheelData));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                EventBus.getDefault().post(new WheelEvent(2));
            }
        });

    }
    /**
     * Callback overload: a parse that yields null becomes an error, and a network failure is
     * reported with a null message rather than the Volley message.
     */
    public void requestWheelGetReward(int rewardId, ICommonRequestListener<WheelGetReward> iCommonRequestListener) {
        netController.requestWheelGetReward(rewardId, jsonObject -> {
            WheelGetReward wheelGetReward = JSON.parseObject(jsonObject.toString(), WheelGetReward.class);
            if (wheelGetReward == null) {
                NetRequestNotify.error(iCommonRequestListener, null);
            } else {
                NetRequestNotify.success(iCommonRequestListener, wheelGetReward);
            }
        }, e -> {
            NetRequestNotify.error(iCommonRequestListener, null);
        });

    }
    /**
     * Same shape as the reward callback overload, except that a network failure forwards the
     * Volley error's message.
     */
    public void requestWheelRedPacketReward(ICommonRequestListener<WheelGetRedPacketReward> iCommonRequestListener) {
        netController.requestRedPacketReward(jsonObject -> {
            WheelGetRedPacketReward data = JSON.parseObject(jsonObject.toString(), WheelGetRedPacketReward.class);
            if (data == null) {
                NetRequestNotify.error(iCommonRequestListener, null);
            } else {
                NetRequestNotify.success(iCommonRequestListener, data);
            }
        }, e -> {
            NetRequestNotify.error(iCommonRequestListener, e.getMessage());
        });

    }
    /**
     * Event overload of requestWheelGetReward: it posts code 7 before the request, then code 9
     * with the parsed WheelGetReward on success or code 8 on failure.
     */
    public void requestWheelGetReward(int rewardId) {
        EventBus.getDefault().post(new WheelEvent(7));
        netController.requestWheelGetReward(rewardId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                WheelGetReward wheelGetReward = JSON.parseObject(jsonObject.toString(), WheelGetReward.class);
                EventBus.getDefault().post(new WheelEvent(9, wheelGetReward));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                EventBus.getDefault().post(new WheelEvent(8));
            }
        });

    }
}

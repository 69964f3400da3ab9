/*
 * Singleton that turns the idiom quiz network calls into typed results. IdiomAnswerNetController
 * performs each request, and each response is parsed with fastjson into a bean. The bean goes to
 * the listener on the UI thread, and failures reach onFail there too. Receiving the chest reward
 * works differently: it posts a GetExtraRewardResultEvent on the default EventBus.
 */
package com.xm.ark.support.functions.idiom_answer.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.idiom_answer.data.AnswerResultData;
import com.xm.ark.support.functions.idiom_answer.data.ExtraRewardData;
import com.xm.ark.support.functions.idiom_answer.data.HomeDataBean;
import com.xm.ark.support.functions.idiom_answer.event.GetExtraRewardResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 成语答题：取题、作答、答题宝箱
 */
public class IdiomAnswerController {
    private static volatile IdiomAnswerController instance;
    private final Context appContext;
    private final IdiomAnswerNetController netController;

    private IdiomAnswerController(Context context) {
        // Only the application context is kept, and that same context backs the net controller.
        appContext = context.getApplicationContext();
        netController = new IdiomAnswerNetController(appContext);
    }

    /**
     * The context of the first caller builds the singleton, and contexts passed later are ignored.
     */
    public static IdiomAnswerController getIns(Context context) {
        if (instance == null) {
            synchronized (IdiomAnswerController.class) {
                if (instance == null) {
                    instance = new IdiomAnswerController(context);
                }
            }
        }
        return instance;
    }

    private static <T> void deliver(JSONObject response, Class<T> type, ICommonRequestListener<T> listener) {
        // Parsing runs on the callback's own thread before the switch. A null response becomes
        // null data, which the UI-thread step reports as onFail(null) rather than onSuccess.
        T data = response == null ? null : JSON.parseObject(response.toString(), type);
        ThreadUtils.runInUIThread(() -> {
            if (data == null) {
                listener.onFail(null);
            } else {
                listener.onSuccess(data);
            }
        });
    }

    private static void fail(VolleyError error, ICommonRequestListener<?> listener) {
        // A null error gives onFail(null). Otherwise the listener gets the Volley error message,
        // which can itself be null.
        ThreadUtils.runInUIThread(() -> listener.onFail(error == null ? null : error.getMessage()));
    }

    public void getHomeData(ICommonRequestListener<HomeDataBean> listener) {
        netController.requestHomeData(response -> deliver(response, HomeDataBean.class, listener),
                error -> fail(error, listener));
    }

    public void answer(int subjectId, String answer, ICommonRequestListener<AnswerResultData> listener) {
        netController.requestAnswer(subjectId, answer, response -> deliver(response, AnswerResultData.class, listener),
                error -> fail(error, listener));
    }

    public void getExtraRewardList(ICommonRequestListener<ExtraRewardData> listener) {
        netController.requestExtraRewardList(response -> deliver(response, ExtraRewardData.class, listener),
                error -> fail(error, listener));
    }

    /**
     * 领取答题宝箱，结果以 {@link GetExtraRewardResultEvent} 发出
     */
    public void receiveExtraReward() {
        // The event carries 1 on success, with the parsed home data (null when the response is
        // null), and 2 with no data on failure. It is posted straight from the callback, without
        // runInUIThread.
        netController.requestReceiveExtraReward(response -> {
            HomeDataBean data = response == null ? null : JSON.parseObject(response.toString(), HomeDataBean.class);
            EventBus.getDefault().post(new GetExtraRewardResultEvent(1, data));
        }, error -> EventBus.getDefault().post(new GetExtraRewardResultEvent(2, null)));
    }
}

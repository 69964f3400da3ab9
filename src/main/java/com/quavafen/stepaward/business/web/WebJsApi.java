/*
 * Exposes methods that web pages call through dsBridge, each taking a JSON message and a
 * CompletionHandler. They route the page to in-app screens via ARouter or the notify service, open
 * outside apps by URI, or give a fixed answer. Only jumpDouYin completes its handler directly.
 * adVideo instead hands its handler to WebBackHandler, so it is completed later.
 */
package com.quavafen.stepaward.business.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ModuleProviderManager;

import wendu.dsbridge.CompletionHandler;

/**
 * 该类暴露的方法, Web前端可使用 dsBridge 中的 call 或 callSync 来调用
 * 注意该方法名 要与 Web前端保持一致, 如ative方法名为 function test, JS调用方法应该为 dsBridge.call("test")
 * 暴露的方法, 必须使用 @JavascriptInterface 修饰
 */

public class WebJsApi {

    /**
     * Used to start activities and reach the package manager, and passed on to the notify service.
     */
    protected Context context;

    public WebJsApi(Context context) {

        this.context = context;

    }


    /**
     * 观看激励广告
     */
    @JavascriptInterface
    public void adVideo(JSONObject msg, final CompletionHandler<String> handler) {

        try {
            // getString throws when the key is missing, which lands in the catch below, so no
            // navigation happens and no callback is stored.
            String rewardVideoAdId = msg.getString(StringDecoder.decode(""));


            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""),
                            StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), rewardVideoAdId).navigation();


            // The page's handler is not completed here; it waits in WebBackHandler until the
            // stored AdVideoCompletion runs, which completes it and clears the callback.
            WebBackHandler.INSTANCE.setCallback(new AdVideoCompletion(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 跳转到内容页
     */
    @JavascriptInterface
    public void jumpContentPage(JSONObject msg, CompletionHandler<String> handler) {
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject data = new JSONObject();
        // On a null message the method returns without calling the handler.
        if (msg == null)
        {
            try {
                data.put(StringDecoder.decode(""),0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // The message's contents are not read; the page is opened with an empty string and 0 as
        // arguments.
        ModuleProviderManager.getInstance().getNotifyService().openContentPage(context, "", 0, StringDecoder.decode(""));

    }


    /**
     * 通过 scheme 跳转到对应应用，无法处理时改为打开链接
     */
    @JavascriptInterface
    public void jumpDouYin(JSONObject msg, CompletionHandler<String> handler) {

        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject data = new JSONObject();
        if (msg == null)
        {
            try {
                data.put(StringDecoder.decode(""),0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null message and an empty scheme both answer the page with a JSON object whose
            // single field is 0.
            handler.complete(data.toString());
            return;
        }
        String scheme = msg.optString(StringDecoder.decode(""));
        if(TextUtils.isEmpty(scheme))
        {
            try {
                data.put(StringDecoder.decode(""),0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(data.toString());
        }
        else
        {
            Intent intent = new Intent();
            intent.setData(Uri.parse(scheme));
            intent.setAction(StringDecoder.decode(""));
            // resolveActivity returns null when no installed activity matches, which selects the
            // fallback branch. Neither branch here completes the handler.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // 有其他应用针对这个特殊的url处理
                context.startActivity(intent);
            } else {
                // 说明没有itent可以处理，直接跳转到相应的url
                Uri uri = Uri.parse(StringDecoder.decode(""));
                Intent intentBrowser = new Intent(StringDecoder.decode(""), uri);
                try {
                    context.startActivity(intentBrowser);
                } catch (ActivityNotFoundException ane) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
        }


    }

    /**
     * 跳转到抖音
     */
    @JavascriptInterface
    public void jumpDouYinPage(JSONObject msg, CompletionHandler<String> handler) {
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject data = new JSONObject();


        if (msg == null) {
            try {
                data.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // optString yields an empty string for a missing key, so navigation still happens with
        // that empty value.
        String vid = msg.optString(StringDecoder.decode(""));

        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), vid).withBoolean(StringDecoder.decode(""), true).navigation();


    }

    /**
     * 始终返回 false
     */
    @JavascriptInterface
    public boolean checkFunction(JSONObject jsonObject, CompletionHandler<String> handler) {
        return false;
    }




    /**
     * 奖励视频广告的提示文本，空实现
     */
    @JavascriptInterface
    public void setRewardVideoToastText(JSONObject msg, CompletionHandler<String> handler) {
    }


}

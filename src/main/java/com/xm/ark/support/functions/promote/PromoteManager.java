/*
 * Fetches a promotion link for a promotion ID through PromoteNetController and keeps each answered
 * link in a per-instance map. It then either hands the result to an IPromoteCallback or, in
 * jumpLink, launches the link or shows a short toast. getLink is the single entry point: it checks
 * the ID, then the cache, and only then sends a request. Both the cache path and the response path
 * go through notifyLinkResult, so cached and fresh links pass the same emptiness check.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 促活的链接信息获取
 * 1. 促活链接的获取以及缓存
 * 2. 跳转
 */
public class PromoteManager {

    /**
     * Sends the request that asks the server for a link; created once, with the context passed to
     * the constructor.
     */
    private PromoteNetController netController;

    // 单例
    private static volatile PromoteManager instance;

    /**
     * Application context rather than the caller's context, used when launching a link and when
     * showing the failure toast.
     */
    private Context appContext;

    /** 缓存获得过的 ID 对应的网址 */
    private Map<Integer, String> linkCache = new HashMap<>();

    public PromoteManager(Context context) {
        this.netController = new PromoteNetController(context);
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field: only the first call builds the instance, so
     * the context given to any later call is ignored.
     */
    public static PromoteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 拿促活链接
     * @param promoteId 促活平台的 ID
     * @param iPromoteCallback 获取成功/失败的回调
     */
    public void getLink(int promoteId, IPromoteCallback iPromoteCallback) {
        // IDs of zero or below fail at once, with no request and no cache entry.
        if (promoteId <= 0) {
            iPromoteCallback.getLinkResult(false, null);
            return;
        }

        // 直接返回缓存信息
        if (linkCache.containsKey(promoteId)) {
            // A cache hit is answered synchronously, before getLink returns.
            notifyLinkResult(linkCache.get(promoteId), iPromoteCallback);
            return;
        }

        // Only a successful response is cached, and whatever it yields is stored, even an empty
        // string, so later calls for that ID answer from the map; a network error stores nothing,
        // so the next call requests again.
        netController.getPromoteLink(promoteId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string rather than null when the key is absent, so
                // linkUrl is never null here.
                String linkUrl = response.optString(StringDecoder.decode(""));

                // 缓存
                linkCache.put(promoteId, linkUrl);

                notifyLinkResult(linkUrl, iPromoteCallback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 失败
                iPromoteCallback.getLinkResult(false, null);
            }
        });
    }

    /** 将拿到的 link 回调出去 */
    private void notifyLinkResult(String linkUrl, IPromoteCallback iPromoteCallback) {
        // TextUtils.isEmpty covers both null and empty; the second test also rejects one further
        // decoded value.
        if (TextUtils.isEmpty(linkUrl) || linkUrl.equals(StringDecoder.decode(""))) {
            iPromoteCallback.getLinkResult(false, null);
        } else {
            iPromoteCallback.getLinkResult(true, linkUrl);
        }
    }

    /**
     * 跳转促活
     * @param promoteId 促活平台的 ID
     */
    public void jumpLink(int promoteId) {
        // Goes through getLink, so the ID check and the cache apply; on success the link is
        // wrapped between two decoded strings before dispatch, and on failure a short toast is
        // shown.
        getLink(promoteId, new IPromoteCallback() {
            @Override
            public void getLinkResult(boolean success, String link) {
                if (success) {
                    LaunchHelper.dispatchLaunch(appContext, StringDecoder.decode("") + link + StringDecoder.decode(""));
                } else {
                    ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

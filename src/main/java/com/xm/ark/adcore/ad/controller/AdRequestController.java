/*
 * Issues the ad-side POST requests, each through SecurityNetRequest with the same retry policy and
 * with the caller's listeners passed through unchanged. Most methods build URLs with getNewUrl on
 * host3 under getFunName. Several pick between two decoded paths by AdSdkFacade's
 * isSupportGroupPackages flag. Bodies differ: none, an empty object, or fields from
 * PersistentCounter, AdConfigCache and AdVersionRegistry. Methods that catch build failures wrap
 * them in VolleyError and pass them to the error listener, so the caller still gets a callback.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.PersistentCounter;

public class AdRequestController extends BaseNetController {

    public AdRequestController(Context ctx) {
        super(ctx);
    }


    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }


    /**
     * Overrides the base URL rule so every getNewUrl call here uses host3, with this controller's
     * getFunName as the segment before path.
     */
    @Override
    protected String getNewUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), path);
    }

    private static final String path = StringDecoder.decode("");

    public void requestDefault(Response.Listener<JSONObject> response, Response.ErrorListener error) {

        // Built directly with getUrl and its own decoded segment instead of getNewUrl, so
        // getFunName is not used.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));

        // No Json is set here. Volley's DefaultRetryPolicy starts at a 30000 ms timeout with 3
        // retries, and with the default multiplier of 1 each retry doubles the timeout, so the
        // attempts wait at most 30, 60, 120 and 240 seconds.
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
                .Url(url)
                .Success(response)
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build();

        request.request();
    }

    public void requestGroupPackages(Response.Listener<JSONObject> response, Response.ErrorListener error) {

        String url;
        // True selects the first decoded path and false the second. The flag is read on each call,
        // so a change in AdSdkFacade params applies to the next request.
        if (AdSdkFacade.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        // An empty object is sent, so the request carries {} rather than no body.
        JSONObject data = new JSONObject();

        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
                .Url(url)
                .Json(data)
                .Success(response)
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build();

        request.request();

    }


    /**
     * 不带 body 的请求
     */
    public void requestWithoutBody(Response.Listener<JSONObject> response, Response.ErrorListener error) {

        // A single fixed path with no group flag check.
        String url = getNewUrl(StringDecoder.decode(""));

        // Json(null) leaves the body unset, and SecurityNetRequest decides what is then sent.
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
                .Url(url)
                .Json(null)
                .Success(response)
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build();

        request.request();
    }


    /**
     * 广告组信息请求接口
     */
    public void requestGroupInfo(Response.Listener<JSONObject> response, Response.ErrorListener error) {

        String url;
        if (AdSdkFacade.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        // Empty body, as in requestGroupPackages; only the paths differ.
        JSONObject data = new JSONObject();


        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
                .Url(url)
                .Json(data)
                .Success(response)
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build();

        request.request();


    }

    /**
     * 附带额外参数的请求
     */
    public void requestWithUserId(Response.Listener<JSONObject> response, Response.ErrorListener error) {

        String url;
        if (AdSdkFacade.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        JSONObject params = new JSONObject();

        try {
            // Sends PersistentCounter's current count, read at call time. Any exception here or
            // while building reaches the error listener synchronously, before any network call.
            params.put(StringDecoder.decode(""), PersistentCounter.getInstance().getCount());

            SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
                    .Url(url)
                    .Json(params)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .build();

            request.request();
        } catch (Exception e) {
            error.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 附带传入参数的请求
     */
    public void requestWithParams(String tids, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url;
        if (AdSdkFacade.getAdParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        try {
            JSONObject params = new JSONObject();

            // tids is sent as given and is also the lookup key for AdConfigCache.getStgId, so both
            // values refer to the same id string.
            params.put(StringDecoder.decode(""), tids);
            params.put(StringDecoder.decode(""), PersistentCounter.getInstance().getCount());

            params.put(StringDecoder.decode(""), AdConfigCache.getStgId(tids));


            // The extra flag is added only when a version record is found and its code is at least
            // 220. A missing record or code 219 leaves it out, while code 220 adds true.
            AdVersionRegistry.VersionInfo version = AdVersionRegistry.loadVersionInfo(StringDecoder.decode(""));
            if (version != null && version.code >= 220) {
                params.put(StringDecoder.decode(""), true);
            }


            SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
                    .Url(url)
                    .Json(params)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .build();

            request.request();
        } catch (Exception e) {
            // Catches any failure above, such as a JSONException or an exception from the cache or
            // registry lookups, so error gets one callback and no request is sent.
            error.onErrorResponse(new VolleyError(e));
        }
    }


    /**
     * 附带分组支持标记的请求
     */
    public void requestWithFlags(Response.Listener<JSONObject> response, Response.ErrorListener error) {

        // Like requestDefault, the URL skips getNewUrl and names its own segment.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));

        JSONObject data = null;
        // If a put throws, the empty catch lets the request go out with the fields put so far, and
        // unlike the methods above the error listener is not called.
        try {
            data = new JSONObject();
            data.put(StringDecoder.decode(""), AdSdkFacade.getAdParams().isSupportGroupPackages());
            data.put(StringDecoder.decode(""), PersistentCounter.getInstance().getCount());
        } catch (JSONException e) {

        }

        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdSdkFacade.getApplication())
                .Url(url)
                .Json(data)
                .Success(response)
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build();

        request.request();
    }
}

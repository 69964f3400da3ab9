/*
 * Builds POST requests that fetch a scene's configuration by scene ID and turn the JSON reply into
 * a SceneConfig. Each public method puts the scene ID and one fixed pair into a JSON body, builds
 * a ContentRequest for a path resolved by getUrl, and registers a converter through request. It
 * then returns the request unsent. Both methods read the same five reply fields into the result
 * and stamp it with the requested scene ID.
 */
package com.xm.ark.content.base.network;

import android.content.Context;

import com.android.volley.Request;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.model.SceneConfig;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HostManager;
import unnamed.ResponseConverter;

public final class SceneNetworkController extends BaseContentNetworkController {

    public SceneNetworkController(Context host) {
        super(host);
    }

    /**
     * Host for this controller's requests, read from HostManager on every call rather than cached.
     */
    @Override
    public String getHost() {
        return HostManager.getContentHost();
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 获取 Xiaoman 场景配置
     *
     * @return 请求对象
     */
    public ContentRequest<SceneConfig> getXiaomanConfig(String sceneId) {
        // A failed put is only logged; the request is still built with whatever params were set
        // before the failure.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), sceneId);
            params.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } catch (JSONException e) {
            ContentLog.developE(e);
        }
        String url = getUrl(StringDecoder.decode(""));
        ContentRequest<SceneConfig> request = getController().
                params(params).url(url).method(Request.Method.POST).build();
        // The converter runs when a reply arrives and turns the raw JSONObject into the
        // SceneConfig that success listeners receive.
        request(request, new ResponseConverter<SceneConfig, JSONObject>() {
            @Override
            public SceneConfig onResponse(JSONObject response) {
                SceneConfig config = new SceneConfig();
                // A null reply still yields a non-null, empty SceneConfig, with sceneId left
                // unset, so callers never get null here.
                if (response == null) {
                    return config;
                }
                if (ContentLog.isDebug()) {
                    ContentLog.d(StringDecoder.decode("") + url
                            + StringDecoder.decode("") + response.toString());
                }
                // optString gives an empty string for a missing key, so absent fields end up empty
                // rather than null.
                config.adId = response.optString(StringDecoder.decode(""));
                config.adInsertId = response.optString(StringDecoder.decode(""));
                config.placeId = response.optString(StringDecoder.decode(""));
                config.id = response.optString(StringDecoder.decode(""));
                config.platformName = response.optString(StringDecoder.decode(""));
                // sceneId comes from the argument, not the reply, so a parsed result always
                // carries the ID that was asked for.
                config.sceneId = sceneId;
                return config;
            }
        });
        // Returned unsent: the caller attaches success and fail listeners and triggers it, as
        // SceneXiaomanFragment does with requestAfterLogin.
        return request;
    }

    /**
     * 获取 JuXiangWan 场景配置
     *
     * @return 请求对象
     */
    public ContentRequest<SceneConfig> getJuXiangWanConfig(String sceneId) {
        // Built the same way as getXiaomanConfig: the scene ID plus one fixed pair in a POST body.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), sceneId);
            params.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } catch (JSONException e) {
            ContentLog.developE(e);
        }
        String url = getUrl(StringDecoder.decode(""));
        ContentRequest<SceneConfig> request = getController().
                params(params).url(url).method(Request.Method.POST).build();
        request(request, new ResponseConverter<SceneConfig, JSONObject>() {
            @Override
            public SceneConfig onResponse(JSONObject response) {
                SceneConfig config = new SceneConfig();
                // As above, a null reply gives an empty config without sceneId.
                if (response == null) {
                    return config;
                }
                if (ContentLog.isDebug()) {
                    ContentLog.d(StringDecoder.decode("") + url
                            + StringDecoder.decode("") + response.toString());
                }
                String s = StringDecoder.decode("") + response.toString();
                StringDecoder.decode("");
                config.adId = response.optString(StringDecoder.decode(""));
                config.adInsertId = response.optString(StringDecoder.decode(""));
                config.placeId = response.optString(StringDecoder.decode(""));
                config.id = response.optString(StringDecoder.decode(""));
                config.platformName = response.optString(StringDecoder.decode(""));
                config.sceneId = sceneId;
                return config;
            }
        });
        return request;
    }
}

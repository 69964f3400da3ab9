/*
 * Builds two content requests against the host given by NetHelper. getContentConfig posts a JSON
 * body with a video id and parses the reply into a ContentConfig stamped with the session id.
 * getContentKeyConfig sends a fixed user id parameter, RSA-decodes a field of the reply and turns
 * the JSON array inside it into a map of platform keys. Each method builds a ContentRequest
 * through getController(), passes a ResponseParser to request(...), and returns the request unsent
 * so the caller can attach listeners and start it. update runs the key request through
 * ThreadCompat and hands a non-null map to ContentPlatformKeyManager.
 */
package com.xm.ark.content.base.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.ContentPlatformKeyManager;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.model.ContentPlatformKey;
import com.xm.ark.content.base.model.IContentConstants;
import com.xm.ark.content.base.network.stat.ContentStatistics;
import com.xm.ark.content.base.utils.DecodeCompat;
import com.xm.ark.content.base.utils.ThreadCompat;
import com.obraren.step_obraren.StringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetHelper;
import unnamed.ResponseParser;
import unnamed.SessionIdGenerator;

public final class ContentNetworkController extends BaseContentNetworkController
{

    /** 请求的sessionId，用于统计 */
    private String sessionId = SessionIdGenerator.generate();

    /** 请求的url，用于统计 */
    private String requestUrl;

    public ContentNetworkController(Context context)
    {
        super(context);
    }

    /**
     * Returns the application context of the context given to the constructor, not that context
     * itself.
     */
    public Context getContext()
    {
        return mContext.getApplicationContext();
    }

    @Override
    public String getFunName()
    {
        return StringDecoder.getString("");
    }

    @Override
    public String getHost()
    {
        return NetHelper.getHost();
    }

    /**
     * Takes effect for replies handled after this call, including those of requests already built,
     * because the callbacks read the field lazily.
     */
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    /**
     * 获取Content配置
     *
     * @param videoId 视频Id
     */
    public ContentRequest<ContentConfig> getContentConfig(@Nullable String videoId)
    {
        // A JSONException from put is only logged, and the request is still sent. With org.json,
        // putting a null videoId removes the key, so the body is then an empty object.
        JSONObject requestData = new JSONObject();
        try
        {
            requestData.put(StringDecoder.getString(""), videoId);
        }
        catch (JSONException e)
        {
            ContentLog.developE(e);
        }

        // Stored in the field rather than a local so the parser's debug log can include it.
        requestUrl = getUrl(StringDecoder.getString(""));
        ContentRequest<ContentConfig> config = getController()
                .url(requestUrl)
                .body(requestData)
                .errorListener(new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        ContentStatistics.newRequest(
                                StringDecoder.getString("")
                        )
                                .put(
                                        StringDecoder.getString(""),
                                        sessionId)
                                .request23();
                    }
                })
                .build();

        // The parser runs inside ContentRequest.onResponse, and whatever it returns, null
        // included, is posted to the success listener on the UI thread.
        request(config, new ResponseParser<ContentConfig, JSONObject>()
        {
            @Override
            public ContentConfig onResponse(JSONObject response)
            {
                // A missing reply is reported with the session id and yields null for the success
                // listener.
                if (response == null)
                {
                    ContentStatistics.newRequest(
                            StringDecoder.getString("")
                    )
                            .put(StringDecoder.getString(""), sessionId)
                            .request23();
                    return null;
                }

                String configString = response.toString();
                // fastjson cannot read an org.json object directly, so the reply is serialised to
                // text and parsed again. A null result is reported as its own statistic.
                ContentConfig config = JSON.parseObject(configString, ContentConfig.class);
                if (config == null)
                {
                    ContentStatistics.newRequest(
                            StringDecoder.getString("")
                    )
                            .put(StringDecoder.getString(""), sessionId)
                            .request23();
                    return null;
                }

                if (ContentLog.isDebug())
                {
                    ContentLog.d(
                            StringDecoder.getString("") +
                                    requestUrl +
                                    StringDecoder.getString("") +
                                    configString
                    );
                }

                // Stamps the session id onto the parsed config so later consumers can tie it to
                // this request.
                config.setSessionId(sessionId);
                ContentStatistics.newRequest(
                        StringDecoder.getString("")
                ).config(config).request23();

                return config;
            }
        });
        // Returned unsent; nothing is transmitted until the caller starts it, for example with
        // requestOkHttp.
        return config;
    }

    /**
     * 获取Content平台Key
     */
    public ContentRequest<Map<String, ContentPlatformKey>> getContentKeyConfig()
    {
        String url = getUrl(
                StringDecoder.getString("")
        );

        // Unlike getContentConfig, this request sends its data as a parameter rather than a JSON
        // body and sets no error listener of its own.
        ContentRequest<Map<String, ContentPlatformKey>> config = getController()
                .url(url)
                .method(1)
                .param(StringDecoder.getString(""), IContentConstants.DEFAULT_USER_ID)
                .build();

        request(config, new ResponseParser<Map<String, ContentPlatformKey>, JSONObject>()
        {
            @Override
            public Map<String, ContentPlatformKey> onResponse(JSONObject response)
            {
                // A null reply or an empty payload field returns null with no statistic, so update
                // leaves the stored keys unchanged.
                if (response == null)
                {
                    return null;
                }

                String platformConfig = response.optString(
                        StringDecoder.getString("")
                );
                if (TextUtils.isEmpty(platformConfig))
                {
                    return null;
                }

                // The payload field is RSA-decoded with a key string from StringDecoder. If the
                // decoded text is not a JSON array, the JSONException is logged and an empty map
                // is returned.
                String decodeString = DecodeCompat.rsa(
                        platformConfig,
                        StringDecoder.getString("")
                );

                // Only the URL is logged here.
                if (ContentLog.isDebug())
                {
                    // 解密后的内容含有平台密钥，不输出到日志
                    ContentLog.d(
                            StringDecoder.getString("") +
                                    url
                    );
                }

                // LinkedHashMap keeps the entries in the order of the server array.
                Map<String, ContentPlatformKey> configMap = new LinkedHashMap<>();
                JSONArray jsonArray = null;
                try
                {
                    jsonArray = new JSONArray(decodeString);
                }
                catch (JSONException e)
                {
                    ContentLog.developE(e);
                }
                // Returns an empty map rather than null, so update still passes it to
                // ContentPlatformKeyManager.
                if (jsonArray == null)
                {
                    return configMap;
                }

                // The whole loop shares one try. A JSONException while parsing a nested key string
                // stops the remaining entries, but entries already added stay in the returned map.
                try
                {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject childObject = jsonArray.optJSONObject(i);

                        ContentPlatformKey platformKey = new ContentPlatformKey();
                        platformKey.platform = childObject.optString(
                                StringDecoder.getString("")
                        );
                        platformKey.platformType = childObject.optString(
                                StringDecoder.getString("")
                        );
                        platformKey.appId = childObject.optString(
                                StringDecoder.getString(
                                        "")
                        );
                        platformKey.appKey = childObject.optString(
                                StringDecoder.getString(
                                        ""
                                )
                        );
                        // The nested key field is itself JSON text. When it is empty, the partner,
                        // web key and secure key stay unset, and appId keeps the value read from
                        // the outer object.
                        String key = childObject.optString(
                                StringDecoder.getString("")
                        );
                        if (!TextUtils.isEmpty(key))
                        {
                            JSONObject keyObject = new JSONObject(key);
                            platformKey.appPartner = keyObject.optString(
                                    StringDecoder.getString("")
                            );
                            platformKey.appWebKey = keyObject.optString(
                                    StringDecoder.getString("")
                            );
                            platformKey.appSecureKey = keyObject.optString(
                                    StringDecoder.getString("")
                            );
                            // If the first secure-key field is empty, a second field name is tried
                            // as a fallback.
                            if (TextUtils.isEmpty(platformKey.appSecureKey))
                            {
                                platformKey.appSecureKey = keyObject.optString(
                                        StringDecoder.getString(
                                                ""
                                        )
                                );
                            }

                            // For one platform name only, appId is replaced by the value from the
                            // nested object.
                            if (StringDecoder.getString(
                                    ""
                            ).equals(platformKey.platform))
                            {
                                platformKey.appId = keyObject.optString(
                                        StringDecoder.getString(""));
                            }
                        }
                        // The map key is platform followed by platformType, for example "a" and
                        // "1" giving "a1". A later entry with the same pair overwrites the earlier
                        // one, and LinkedHashMap keeps the original position.
                        configMap.put(platformKey.platform + platformKey.platformType, platformKey);
                    }
                }
                catch (JSONException e)
                {
                    ContentLog.developE(e);
                }
                return configMap;
            }
        });
        return config;
    }

    /**
     * Fire-and-forget refresh of the platform keys. No failure listener is attached, so errors
     * only reach ContentRequest's own error handling.
     */
    public static void update(final Context context)
    {
        ThreadCompat.run(new Runnable()
        {
            @Override
            public void run()
            {
                new ContentNetworkController(context)
                        .getContentKeyConfig()
                        .success(new Response.Listener<Map<String, ContentPlatformKey>>()
                        {
                            @Override
                            public void onResponse(Map<String, ContentPlatformKey> response)
                            {
                                // A null map means the reply or payload was missing, so the
                                // manager keeps its current keys.
                                if (response == null)
                                {
                                    return;
                                }
                                ContentPlatformKeyManager.getInstance().update(response);
                            }
                        })
                        .requestOkHttp();
            }
        });
    }
}

/*
 * Fetches remote ad configuration through an AdRequestController and maps each JSON response onto
 * a fastjson bean handed to a caller-supplied listener. One shared instance, built lazily from the
 * application context, owns the request client. Position configs take the richest path: a fresh
 * response is dispatched unless its usePreStg flag is set and a cached copy exists, it is cached
 * afterwards only when that flag is clear, and on a request error the cached copy is tried before
 * failure is reported. Before a position config reaches its callback, its top-level fields are
 * copied into each ad and bid item, as are high-eCPM pool items.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.ad.data.EcpmListBean;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.config.AdConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdConfigCache;

/**
 * 读取远程配置（广告请求配置）
 *
 */
public class AdConfigManager2 {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object, which double-checked locking relies on.
     */
    private static volatile AdConfigManager2 instance;
    private static final String logPrefix = StringDecoder.decode("");
    private AdRequestController configClient;
    private Context appContext;

    /**
     * The unlocked check keeps calls after creation cheap, and the re-check under the class lock
     * stops two racing threads from each building an instance; the context argument only matters
     * on the first successful call.
     */
    public static AdConfigManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager2.class) {
                if (instance == null) {
                    instance = new AdConfigManager2(context);
                }
            }
        }
        return instance;
    }

    private AdConfigManager2(Context context) {
        // Only the application context is kept, since a singleton holding an Activity context
        // would keep that Activity from being freed.
        appContext = context.getApplicationContext();
        configClient = new AdRequestController(appContext);
        init();
    }

    private void init() {
    }

    public void requestGlobalConfig(final ICommonRequestListener<GlobalConfigBean> callback) {
        configClient.requestWithoutBody(
                response -> {
                    // The whole response object is mapped onto GlobalConfigBean; on failure only
                    // the Volley error message is passed on.
                    GlobalConfigBean result = JSON.parseObject(response.toString(), GlobalConfigBean.class);
                    callback.onSuccess(result);
                },
                error -> callback.onFail(error.getMessage())
        );
    }

    /**
     * 获取广告位配置
     *
     * @param prodId          子产品ID
     * @param fromPosId 请求及本地缓存使用的广告位ID
     */
    public void requestPositionConfig(String prodId, String fromPosId, PositionConfigCallback callback) {
        // fromPosId is both the request parameter and, in the two handlers, the cache key, so the
        // response and error paths read and write the same cache entry.
        this.configClient.requestWithParams(
                fromPosId,
                result -> handlePositionResponse(fromPosId, prodId, callback, result),
                error -> handlePositionError(fromPosId, prodId, callback, error)
        );
    }

    /**
     * 远程下载广告相关配置
     */
    public void requestAdLoaderConfig(final ICommonRequestListener<AdConfigBean> callback) {
        this.configClient.requestWithFlags(
                response -> {
                    AdConfigBean result = JSON.parseObject(response.toString(), AdConfigBean.class);
                    callback.onSuccess(result);
                },
                error -> callback.onFail(error.getMessage())
        );
    }

    public void requestHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> callback) {
        // Success goes through handleHighEcpmResponse, which fills in every pool item before the
        // listener sees the bean.
        this.configClient.requestWithUserId(
            response -> handleHighEcpmResponse(callback, response),
            error -> callback.onFail(error.getMessage())
        );
    }

    public void requestEcpmList(final ICommonRequestListener<EcpmListBean> callback) {
        this.configClient.requestDefault(
                response -> {
                    EcpmListBean result;
                    result = JSON.parseObject(response.toString(), EcpmListBean.class);
                    callback.onSuccess(result);
                },
                error -> callback.onFail(error.getMessage())
        );
    }

    /**
     * 获取广告产品ID到广告位ID的映射
     */
    public void requestAdProdIdMapping(final ICommonRequestListener<List<AdProdID2PosAdIDBean>> callback) {
        configClient.requestGroupInfo(
                response -> {
                    List<AdProdID2PosAdIDBean> result;
                    // The list sits under one field of the response; if that field is missing or
                    // not an array, the caller gets onFail(null), the same as on a request error.
                    JSONArray data = response.optJSONArray(StringDecoder.decode(""));
                    if (data == null) {
                        callback.onFail(null);
                        return;
                    }
                    result = JSON.parseArray(data.toString(), AdProdID2PosAdIDBean.class);
                    callback.onSuccess(result);
                },
                error -> callback.onFail(null)
        );
    }

    public void requestPreLoad(final ICommonRequestListener<PreLoadBean> callback) {
        this.configClient.requestGroupPackages(
                response -> {
                    PreLoadBean result;
                    result = JSON.parseObject(response.toString(), PreLoadBean.class);
                    // Unlike the other requests, a null parse result is reported through onFail
                    // instead of being passed to onSuccess.
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(StringDecoder.decode(""));
                    }
                },
                error -> callback.onFail(error.getMessage())
        );
    }

    /**
     * 处理广告位配置请求的响应
     */
    private void handlePositionResponse(String fromPosId, String prodId, PositionConfigCallback callback, JSONObject response) {
        // If response is null both stay null, so dispatchPositionConfig reports failure with code
        // -1.
        PositionConfigBean newConfig = null;
        PositionConfigBean cachedConfig = null;
        if (response != null) {
            newConfig = JSON.parseObject(response.toString(), PositionConfigBean.class);
            // Marks the bean as freshly fetched; handlePositionError sets the same flag to true on
            // a cached copy.
            newConfig.setLocalCacheConfig(false);
            if (newConfig.isUsePreStg()) {
                StringDecoder.decode("");
                String cacheKey = StringDecoder.decode("") + fromPosId;
                // The cache is read only when the usePreStg flag is set.
                cachedConfig = AdConfigCache.getPositionConfig(fromPosId);
                if (cachedConfig != null && AdSdkFacade.isDebugMode()) {
                    StringDecoder.decode("");
                    String cachedLog = StringDecoder.decode("") + JSON.toJSONString(cachedConfig);
                }
            }
        }
        // Example: flag set and a cached entry exists, the cached bean is dispatched; flag set but
        // nothing cached, or flag clear, the new bean is dispatched.
        PositionConfigBean for_use_config = cachedConfig == null ? newConfig : cachedConfig;
        dispatchPositionConfig(prodId, fromPosId, callback, for_use_config);
        // Saving follows dispatch, so when the callback is non-null and the bean non-empty the
        // stored copy already carries the fields applyPositionFields copied into its items; a
        // response with usePreStg set never overwrites the cached entry.
        if (newConfig != null && !newConfig.isUsePreStg()) {
            AdConfigCache.savePositionConfig(fromPosId, newConfig);
        }
    }

    private void handlePositionError(String fromPosId, String prodId, PositionConfigCallback callback, VolleyError error) {
        //首先尝试使用缓存的配置文件
        PositionConfigBean config = AdConfigCache.getPositionConfig(fromPosId);
        // A cached copy takes priority over the error, which is then not reported at all.
        if (config != null) {
            config.setLocalCacheConfig(true);
            dispatchPositionConfig(prodId, fromPosId, callback, config);
            return;
        }
        //处理错误回调
        int errorCode = -1;
        String logText = error.getMessage();
        // Only a QuavafenServerError supplies an error code; every other error keeps -1.
        if (error instanceof QuavafenServerError) {
            logText = StringDecoder.decode("") + logText;
            errorCode = ((QuavafenServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            // For a ParseError each stack frame is appended to the message, each preceded by a
            // decoded string.
            StringBuilder sbd = new StringBuilder();
            StackTraceElement[] stackArray = error.getStackTrace();
            for (StackTraceElement traceElement : stackArray) {
                sbd.append(StringDecoder.decode(""));
                sbd.append(traceElement.toString());
            }
            logText += sbd.toString();
        }
        if (callback != null) {
            callback.onConfigFailed(errorCode, logText);
        }
    }

    /**
     * Outcomes: a null callback does nothing; a null config fails with -1; an empty config is
     * loaded unchanged if it has a strategy id and fails with -1 otherwise; any other config has
     * its top-level fields pushed into both item lists before onConfigLoaded.
     */
    private void dispatchPositionConfig(String prodId, String adPosId, PositionConfigCallback callback,
                                        PositionConfigBean config) {
        if (callback == null) {
            return;
        }
        if (config == null) {
            callback.onConfigFailed(-1, StringDecoder.decode(""));
            return;
        }
        if (config.isEmpty()) {
            if (!TextUtils.isEmpty(config.getStgId())) {
                callback.onConfigLoaded(config);
            } else {
                callback.onConfigFailed(-1, StringDecoder.decode(""));
            }
            return;
        }
        applyPositionFields(prodId, adPosId, config, config.getAdConfig());
        applyPositionFields(prodId, adPosId, config, config.getBidConfigs());
        callback.onConfigLoaded(config);
    }

    /**
     * 把上层字段设置到子项中
     */
    private void applyPositionFields(String prodId, final String adPosId, PositionConfigBean config,
                                     ArrayList<PositionConfigBean.PositionConfigItem> itemList) {
        if (itemList == null) {
            return;
        }
        // Each item's fields are overwritten in place from the parent, while the product and
        // position ids come from the arguments, not from config; the high-eCPM path passes null
        // for prodId.
        for (PositionConfigBean.PositionConfigItem item : itemList) {
            item.setVAdPosId(config.getVAdPosId());
            item.setVadPosName(config.getVadPosName());

            item.setAdProductID(prodId);
            item.setAdPositionID(adPosId);

            item.setStgId(config.getStgId());
            item.setStgName(config.getStgName());
            item.setCrowdId(config.getCrowdId());

            item.setModuleId(config.getModuleId());
            item.setModuleName(config.getModuleName());

            item.setCpAdPosId(config.getCpAdPosId());
            item.setAdPosName(config.getAdPosName());
            item.setAdPositionType(config.getAdPositionType());
            item.setAdPositionTypeName(config.getAdPositionTypeName());
            // The parent's showLimit becomes the item's maxShowCount.
            item.setMaxShowCount(config.getShowLimit());

            //收益控制相关设置
            item.setEcpmLimit(config.getEcpmLimit());
            item.setMuted(config.getMuted());
        }
    }

    private void handleHighEcpmResponse(
            ICommonRequestListener callback, JSONObject response) {
        HighEcpmPositionConfigBean config = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);

        if (config != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = config.successPositionConfigs;
            if (successItems != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : successItems) {
                    // Each pool item is its own parent here: its pool id becomes its cp and
                    // virtual position ids and the adPosId of its children, and its pool name
                    // becomes the position name, before those fields are copied down into its ad
                    // and bid items.
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyPositionFields(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyPositionFields(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = config.errorPositionConfigs;
            if (errorItems != null) {
                // Error pool items get exactly the same treatment as successful ones.
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : errorItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyPositionFields(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyPositionFields(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
        }
        // Called whether or not parsing gave a bean, so a null result reaches onSuccess as null.
        callback.onSuccess(config);
    }
}

/*
 * Holds the ad loader settings behind one shared instance: the product-to-position map lives in
 * memory, seeded from AdConfigCache when the class loads and replaced whenever the server answers,
 * while every other getter reads AdConfigCache afresh on each call. onCoreInit asks only for the
 * map; onFullInit (or reloadConfig) sends the global-config, loader-config and map requests
 * together, and each answer is saved on its own, so no order among them is kept. A failed request
 * leaves whatever was cached before; with nothing cached the getters fall back to defaults, zero,
 * false or null.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.AdConfigManager2;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.ICommonRequestListener;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigCache;
import unnamed.AdConfigHolder;

/**
 * The server's ad loader settings: the global config (timeouts per position type, show limits, bidding
 * prices), the ad loader config (switches, cache) and the product id to position id map. Fetched at
 * SDK init, kept in {@link AdConfigCache}.
 */
public final class AdLoaderConfig {

    /**
     * Built eagerly when the class loads, so the constructor's cache read runs once, before the
     * first getInstance returns.
     */
    private static final AdLoaderConfig INSTANCE = new AdLoaderConfig();

    /**
     * ConcurrentHashMap allows no null keys or values, which is why every write below filters them
     * out and the readers guard null ids.
     */
    private final Map<String, String> prodIdToPosId = new ConcurrentHashMap<>();

    private AdLoaderConfig() {
        Map<String, String> saved = AdConfigCache.getStringMap();
        if (saved != null) {
            prodIdToPosId.putAll(saved);
        }
    }

    public static AdLoaderConfig getInstance() {
        return INSTANCE;
    }

    /** Core init: the product id map, which every AdWorker needs first. */
    public void onCoreInit() {
        requestProdIdMapping();
    }

    /** Full init: the rest of the settings. */
    public void onFullInit() {
        reloadConfig();
    }

    public void reloadConfig() {
        AdConfigManager2 manager = AdConfigManager2.getInstance(AdSdkFacade.getApplication());
        manager.requestGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean data) {
                AdConfigCache.saveGlobalConfig(data);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        manager.requestAdLoaderConfig(new ICommonRequestListener<AdConfigBean>() {
            @Override
            public void onSuccess(AdConfigBean data) {
                AdConfigCache.saveAdConfig(data);
                // Posted only once the save call has returned, so a subscriber that reads
                // AdConfigCache on this event gets the new config.
                EventBus.getDefault().post(new AdConfigHolder(data));
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // Sent alongside the two requests above without waiting for either of them.
        requestProdIdMapping();
    }

    private void requestProdIdMapping() {
        AdConfigManager2.getInstance(AdSdkFacade.getApplication())
                .requestAdProdIdMapping(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
                    @Override
                    public void onSuccess(List<AdProdID2PosAdIDBean> data) {
                        // The map is replaced wholesale: an id missing from the new list stops
                        // resolving, and a null list leaves both the map and its saved copy empty.
                        prodIdToPosId.clear();
                        if (data != null) {
                            for (AdProdID2PosAdIDBean bean : data) {
                                // Entries with a null or empty id on either side are dropped; for
                                // example {prodId "p1", posId ""} is skipped.
                                if (bean != null && !TextUtils.isEmpty(bean.prodId) && !TextUtils.isEmpty(bean.posId)) {
                                    prodIdToPosId.put(bean.prodId, bean.posId);
                                }
                            }
                        }
                        AdConfigCache.saveStringMap(prodIdToPosId);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /** The product id is mapped to a position id. */
    public boolean isPositionEnabled(String prodId) {
        // The null check comes first because ConcurrentHashMap.containsKey throws on null.
        return prodId != null && prodIdToPosId.containsKey(prodId);
    }

    public String resolveAdPosId(String prodId) {
        String posId = prodId == null ? null : prodIdToPosId.get(prodId);
        // Falls back to the product id itself: with {"p1" -> "a9"} mapped, "p1" gives "a9", "p2"
        // gives "p2" and null gives null.
        return posId != null ? posId : prodId;
    }

    public PositionConfigBean getPositionConfig(String adPosId) {
        return AdConfigCache.getPositionConfig(adPosId);
    }

    public GlobalConfigBean.ConfigItem getConfigItem(int positionType) {
        GlobalConfigBean config = AdConfigCache.getGlobalConfig();
        if (config != null && config.configs != null) {
            for (GlobalConfigBean.ConfigItem item : config.configs) {
                // The first item with the matching ad type wins; later duplicates are ignored.
                if (item != null && item.adType == positionType) {
                    return item;
                }
            }
        }
        // Used when no global config is cached, its list is null or no item matches the type.
        return GlobalConfigBean.ConfigItem.createDefault();
    }

    public GlobalConfigBean.AdShowLimit getAdShowLimit() {
        GlobalConfigBean config = AdConfigCache.getGlobalConfig();
        // Null when no global config is cached, so callers must handle it.
        return config == null ? null : config.adShowLimitConfig;
    }

    public AdConfigBean.StratifyConfig getStratifyConfig(int positionType) {
        AdConfigBean config = AdConfigCache.getAdConfig();
        if (config != null && config.stratifyConfigs != null) {
            for (AdConfigBean.StratifyConfig item : config.stratifyConfigs) {
                if (item != null && item.positionType == positionType) {
                    return item;
                }
            }
        }
        // A fresh instance with both fields 0, so a type without an entry reads as a
        // bestWaitingMillis of 0.
        return new AdConfigBean.StratifyConfig();
    }

    /** Added to the next price when a bidding win is settled (yuan). */
    public BigDecimal getWinPriceMargin() {
        GlobalConfigBean config = AdConfigCache.getGlobalConfig();
        return toDecimal(config == null ? null : config.winPrice);
    }

    /** Added to a bid price (yuan). */
    public BigDecimal getBidPriceOffset() {
        GlobalConfigBean config = AdConfigCache.getGlobalConfig();
        return toDecimal(config == null ? null : config.lossPrice);
    }

    private static BigDecimal toDecimal(String value) {
        // TextUtils.isEmpty covers both null and an empty string, so a missing price becomes zero.
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            // A malformed value such as "1,5" also becomes zero instead of throwing, while "0.05"
            // parses exactly to 0.05.
            return BigDecimal.ZERO;
        }
    }

    public int getGlobalSwitch() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config == null ? 0 : config.globalSwitch;
    }

    public boolean isEnabled() {
        // Any value other than 1, including the 0 returned when nothing is cached, counts as off.
        return getGlobalSwitch() == 1;
    }

    public int getBidMode() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config == null ? 0 : config.bidMode;
    }

    /**
     * Unlike the instance getters above, this and the switches below are static and read the cache
     * directly.
     */
    public static boolean isOpenShareEnabled() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config != null && config.openShare == 1;
    }

    public static boolean isSharePoolEnabled() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config != null && config.sharePool == 1;
    }

    public static Double getSharePoolEcpm() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config == null ? null : config.sharePoolEcpm;
    }

    public static boolean isCarouselOpenMode() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config != null && config.carouselMode == 1;
    }

    public static Double getFinalEcpm() {
        AdConfigBean config = AdConfigCache.getAdConfig();
        return config == null ? null : config.finalEcpm;
    }
}

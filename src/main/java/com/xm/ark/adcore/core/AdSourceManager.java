/*
 * Builds and holds the app's registry of ad platform sources in one lazily created instance. For
 * each platform, it reads the credentials from SceneAdParams. When all of them are non-empty, it
 * creates an AdSource through the component loader factory, registers it by type and records its
 * upper-cased name. The constructor does this registration, reports the names of platforms that
 * resolved to real sources to the statistics manager, and may then call initAllSources to init the
 * preload list once. Later, loadAdSourceConfigs adds platforms from the config registry that are
 * not yet recorded, either by reflective construction or through the same factory path, and
 * getSource looks sources up by type.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.InnerAdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigRegistry;

/**
 * 广告渠道管理器
 */
public class AdSourceManager {

    /**
     * Set after the first preload pass so later initAllSources calls return at once; initSources
     * does not reset it.
     */
    private boolean initialized = false;
    private SceneAdParams params;
    /**
     * Keyed by source type; createAndRegister also stores UnknownAdSource placeholders here, so
     * getSource can return a placeholder rather than null for a platform whose SDK was not found.
     */
    private Map<String, AdSource> adSources;
    /**
     * Types that initAllSources initializes up front; each is looked up with getSource, so a type
     * with no registered source is skipped.
     */
    private final String[] preloadSources = {StringDecoder.decode("")};
    /**
     * Created once by getInstance; requireInstance throws while it is still null.
     */
    private static AdSourceManager instance;
    /**
     * Upper-cased names of sources that registered as real; loadAdSourceConfigs compares config
     * keys against this set with an exact, case-sensitive contains.
     */
    private Set<String> loadedSourceNames;

    /**
     * Maps a source name to an AdSource class built with its no-argument constructor;
     * loadAdSourceConfigs uses membership here to choose reflective creation over the factory.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    /**
     * Returns false at once when any given credential is empty, registering nothing; for example
     * ("X", "id", "") stops here. Otherwise it always registers the factory result, even a
     * placeholder, and returns whether it is real. The name is recorded only for a real source
     * that passes checkMinVersion, which in debug mode throws rather than returning false.
     */
    private boolean checkAndAddSource(String sourceName, String... appIds) {
        if (!anyEmpty(appIds)) {
            boolean canEnable = createAndRegister(sourceName);
            if (canEnable && checkMinVersion(sourceName)) {
                loadedSourceNames.add(sourceName.toUpperCase());
            }
            return canEnable;
        }
        return false;
    }

    /**
     * The class lookup comes before the credential check, so an unknown name throws
     * IllegalArgumentException even with empty credentials. A failed newInstance is only printed,
     * which leaves source null so nothing is registered.
     */
    private void instantiateSource(String sourceName, String... appIds) {
        Class<? extends AdSource> clazz = sourceClasses.get(sourceName);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (!anyEmpty(appIds)) {
            AdSource source = null;
            try {
                source = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                String message = clazz.getSimpleName() + StringDecoder.decode("");
            }
            if (source != null) {
                // Keyed by the instance's own reported type, which need not equal sourceName; the
                // recorded name still comes from sourceName.
                adSources.put(source.getSourceType(), source);
                loadedSourceNames.add(sourceName.toUpperCase());

                String message = StringDecoder.decode("") + source.getClass().getSimpleName();
            }
        } else {
            String message = StringDecoder.decode("") + clazz.getSimpleName() + StringDecoder.decode("");
        }
    }

    /**
     * Null or zero-length input counts as not empty, so a call with no credentials passes:
     * anyEmpty() is false, while anyEmpty("a", null) is true.
     */
    private boolean anyEmpty(String... strings) {
        if (strings == null || strings.length == 0) {
            return false;
        }
        for (String item : strings) {
            if (TextUtils.isEmpty(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the type to the report list only when the source resolved to a real one.
     */
    private void addIfEnabled(List<String> sourceList, String typeSource, String... appIds) {
        if (checkAndAddSource(typeSource, appIds)) {
            sourceList.add(typeSource);
        }
    }

    /**
     * Decides whether initSources triggers the preload. Without ad params, the answer is no. With
     * inner attribution on, it follows the device activation result and only non-natural devices
     * qualify. Otherwise everyone qualifies unless forced to be a natural user.
     */
    private boolean shouldRunDeviceActivate() {
        if (AdSdkFacade.getAdParams() == null) {
            return false;
        } else if (AdSdkFacade.getAdParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNature();
        } else {
            // 非强归因模式，会默认走激活
            return !AdSdkFacade.getAdParams().isForceNatureUser();
        }
    }

    /**
     * Double-checked lazy creation; params take effect only on the first call, and later calls
     * return the existing instance whatever they pass.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Clears any existing map so a rerun starts empty; loadedSourceNames is kept.
     */
    private void initSources() {
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }
        // Any exception while fetching the Tuia service or generating its source is printed, and
        // platform registration below still runs.
        try {
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                // 配置了推啊AppKey时添加推啊广告源
                Object o = ModuleService.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                // The service returns a plain Object; anything that is not an AdSource is ignored.
                if (o instanceof AdSource) {
                    AdSource source = (AdSource) o;
                    adSources.put(source.getSourceType(), source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 广告源ID判空，过滤未配置SDK，不上报
        ArrayList<String> usedAdSources = new ArrayList<>();
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getGdtAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getCsjAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getCsjMediationAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getTongWanAppKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getAdTalkAppKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getKuaiShouAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getPlbAppKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getHongYiAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getOneWayAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getTuiaAppKey());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getBaiduAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getKleinAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getMustangAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getInmobiAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getBingomobiAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getIqiyiAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // Registered directly by reflection with no credential check, and left out of
        // usedAdSources, so it is not reported.
        registerSourceClass(StringDecoder.decode(""), InnerAdSource.class);
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getOppoAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), params.getVivoAppId());
        addIfEnabled(usedAdSources, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfEnabled(usedAdSources, StringDecoder.decode(""), StringDecoder.decode(""));
        // Reports the collected types only after every platform has been tried.
        StatisticsManager.getInstance(AdSdkFacade.getApplication()).trackList(usedAdSources);

        // Runs after registration so the preload lookups can find their sources.
        if (shouldRunDeviceActivate()) {
            initAllSources();
        }
    }

    /**
     * loadedSourceNames must exist before initSources, because registration adds to it.
     */
    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        this.loadedSourceNames = new HashSet<>();
        this.initSources();
    }

    /**
     * 创建广告源并注册，返回是否为可用的广告源
     */
    private boolean createAndRegister(String adSourceType) {
        // Stored under the requested type whatever the outcome, so a later registration for the
        // same type replaces the earlier entry.
        AdSource source = createAdSource(adSourceType);
        adSources.put(adSourceType, source);
        return !(source instanceof UnknownAdSource);
    }

    /**
     * For callers that run after getInstance; throws a RuntimeException instead of creating the
     * instance.
     */
    public static AdSourceManager requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * In release mode this always returns true. In debug mode it passes when no current version
     * info is found or the current code is at least the default minimum; otherwise it throws,
     * naming the type and the minimum version name. For example, current code 300 against minimum
     * 310 throws.
     */
    private boolean checkMinVersion(String adSourceType) {
        if (AdSdkFacade.isDebugMode()) {
            // debug模式下，校验广告源最小版本
            AdVersionRegistry.VersionInfo current = AdVersionRegistry.loadVersionInfo(adSourceType);
            AdVersionRegistry.VersionInfo min = AdVersionRegistry.getDefaultVersionInfo(adSourceType);
            if (current == null || current.getCode() >= min.getCode()) {
                return true;
            }

            throw new RuntimeException(StringDecoder.decode("") + adSourceType + StringDecoder.decode("") + min.getName());
        }
        return true;
    }

    /**
     * Like instantiateSource but with no class lookup or credential check; a construction failure
     * is only printed.
     */
    private void registerSourceClass(String sourceName, Class<? extends AdSource> clazz) {
        AdSource source = null;
        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            adSources.put(source.getSourceType(), source);
            loadedSourceNames.add(sourceName.toUpperCase());
        }
    }

    /**
     * The initialized flag makes this run at most once per instance; sources that already report
     * ready are skipped.
     */
    public void initAllSources() {
        if (initialized) {
            return;
        }

        // 预加载部分广告源
        for (String preSourceType : preloadSources) {
            AdSource source = getSource(preSourceType);
            if (source != null && !source.isReady()) {
                // Locks on the type string object and checks isReady again, so concurrent callers
                // passing that same object do not init a source twice.
                synchronized (preSourceType) {
                    if (!source.isReady()) {
                        source.init(AdSdkFacade.getApplication(), AdSdkFacade.getAdParams());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * Never returns null: when the factory returns nothing, an UnknownAdSource carrying the type
     * stands in, and createAndRegister uses that class to tell placeholders from real sources.
     */
    public AdSource createAdSource(String adSourceType) {
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(adSourceType);
        if (source != null) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + adSourceType;
        } else {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + adSourceType + StringDecoder.decode("") + adSourceType + StringDecoder.decode("") + adSourceType + StringDecoder.decode("");

            source = new UnknownAdSource(adSourceType);
        }
        return source;
    }

    public AdSource getSource(String adSourceType) {
        return adSources.get(adSourceType);
    }

    /**
     * For each config name that is not yet recorded and has a non-null config, packs the non-empty
     * appId, appKey and appSecret, in that order, into the credential array. Empty values are
     * dropped before anyEmpty runs, so a config with none of them yields an empty array that
     * passes as complete.
     */
    public void loadAdSourceConfigs() {
        AdSourceConfigRegistry registry = AdSourceConfigRegistry.getInstance();
        Map<String, AdSourceIDConfig> configMap = registry.getConfigs();

        for (String sourceName : configMap.keySet()) {
            AdSourceIDConfig idConfig = configMap.get(sourceName);
            if (!loadedSourceNames.contains(sourceName) && idConfig != null) {
                // 指定广告源没有被加载过，需要进行加载
                // appId, appKey, appSecret
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(idConfig.appId)) {
                    list.add(idConfig.appId);
                }
                if (!TextUtils.isEmpty(idConfig.appKey)) {
                    list.add(idConfig.appKey);
                }
                if (!TextUtils.isEmpty(idConfig.appSecret)) {
                    list.add(idConfig.appSecret);
                }
                String[] appIds = list.toArray(new String[0]);

                if (AdSdkFacade.isDebugMode()) {
                    StringDecoder.decode("");
                    String configMessage = StringDecoder.decode("") + sourceName + " " + idConfig.toString();
                    StringDecoder.decode("");
                    String paramsMessage = StringDecoder.decode("") + sourceName + " " + Arrays.toString(appIds);
                }

                // Membership is tested with the config key, but the source is built from
                // idConfig.platform, so instantiateSource throws if that platform has no class
                // entry.
                if (sourceClasses.containsKey(sourceName)) {
                    // 以构造方法方式创建广告源
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    instantiateSource(idConfig.platform, appIds);
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // The result is ignored; a failed lookup leaves only a placeholder in
                    // adSources.
                    checkAndAddSource(idConfig.platform, appIds);
                }
            } else {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + sourceName + StringDecoder.decode("");
            }
        }
    }
}

/*
 * Looks up optional service implementations through ARouter by route path and remembers what each
 * lookup returned in a map owned by the singleton from getInstance. Each getter decodes its path
 * with StringDecoder and hands it to findProvider. Some getters pass the result straight back, so
 * it may be null. Others return an inline do-nothing implementation when nothing is found.
 * getToolProvider falls back to a ToolStatisticsService instead. Callers in this document, such as
 * SensorsAnalytics, reach every provider through this one shared instance and cache.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

import unnamed.ActivityFilter;
import unnamed.ApProvider;
import unnamed.ZoProvider;
import unnamed.BpProvider;
import unnamed.ConfigProvider;
import unnamed.EcpmConfigProvider;
import unnamed.ScreenToolInterface;
import unnamed.ServiceProvider;
import unnamed.ToolDataProvider;
import unnamed.ToolLaunchInterface;
import unnamed.ToolProvider;
import unnamed.ToolStatisticsService;
import unnamed.ToolStatisticsProvider;
import unnamed.VoProvider;
import unnamed.WeChatConfig;
import unnamed.WoProvider;
import unnamed.SdkKeyConfig;

/**
 * 通过 ARouter 获取并缓存 provider
 *
 */
public class ProviderRouter {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * router. Without it, another thread could see a non-null reference before the constructor and
     * field initializers have finished.
     */
    private volatile static ProviderRouter instance;

    /**
     * Maps each looked-up route path to the provider ARouter returned for it, null results
     * included. Entries are never removed, so a provider found once is reused for the life of the
     * singleton.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    /**
     * The first null check skips locking once the router exists. The second check, inside the
     * lock, stops two racing threads from each creating a router with its own empty cache.
     */
    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the findProvider result back unchanged, so it is null when no provider is registered
     * under the path or the lookup threw, and callers must check.
     */
    @Nullable
    public ScreenToolInterface getScreenToolInterface() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public ServiceProvider getServiceProvider() {
        ServiceProvider findProvider = findProvider(StringDecoder.decode(""));
        if (findProvider != null) {
            return findProvider;
        }
        // Returned only when the lookup gives null. Its init, setup and prepare do nothing, so
        // callers can invoke them without a null check.
        return new ServiceProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void setup(Context context, ActivityFilter activityFilter) {

            }

            @Override
            public void prepare() {

            }
        };
    }

    /**
     * Same direct pass-through as getScreenToolInterface, so the result can be null.
     */
    @Nullable
    public EcpmConfigProvider getEcpmConfigProvider() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public ToolLaunchInterface getToolLaunchInterface() {
        return findProvider(StringDecoder.decode(""));
    }

    public ToolProvider getToolProvider() {
        ToolProvider provider = findProvider(StringDecoder.decode(""));
        // none under the looked-up path: the project's own statistics provider answers from the start-up config
        return provider != null ? provider : new ToolStatisticsService();
    }

    @Nullable
    public ToolStatisticsProvider getToolStatisticsProvider() {
        ToolStatisticsProvider provider = findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        } else {
            // Fallback whose init and initialize do nothing, so this getter never hands back null.
            return new ToolStatisticsProvider() {
                @Override
                public void init(Context context) {

                }

                @Override
                public void initialize(Context context) {

                }
            };
        }
    }

    @Nullable
    public ConfigProvider getConfigProvider() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public ToolDataProvider getToolDataProvider() {
        return findProvider(StringDecoder.decode(""));
    }

    public ZoProvider getZoProvider() {
        ZoProvider provider = findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        }
        // Fallback that does nothing on init and reports an empty id prefix.
        return new ZoProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public String getIdPrefix() {
                return "";
            }
        };
    }

    @Nullable
    public ApProvider getApProvider() {
        ApProvider provider = findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        }
        // no host provider registered: no server address, product or user is known
        return new ApProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public String getPrdId() {
                return "";
            }

            @Override
            public String getAppKey() {
                return "";
            }

            @Override
            public String getChannelId() {
                return "";
            }

            @Override
            public String getDefaultChannel() {
                return "";
            }

            @Override
            public String getBaseUrl() {
                return "";
            }

            @Override
            public String getBaseUrlHttp() {
                return "";
            }

            @Override
            public String getBaseUrlHttps() {
                return "";
            }

            @Override
            public String getTestBaseUrl() {
                return "";
            }

            // Numeric settings fall back to 0, and isDisableAndroidId reports false.
            @Override
            public int getNetMode() {
                return 0;
            }

            @Override
            public int getSdkVersion() {
                return 0;
            }

            @Override
            public String getOaid() {
                return "";
            }

            @Override
            public String getUserId() {
                return "";
            }

            @Override
            public String getUserToken() {
                return "";
            }

            @Override
            public boolean isDisableAndroidId() {
                return false;
            }
        };
    }

    @Nullable
    public BpProvider getBpProvider() {
        return findProvider(StringDecoder.decode(""));
    }

    /**
     * Declared only as IProvider, so callers get nothing beyond init from it. The fallback is a
     * bare IProvider whose init does nothing.
     */
    public IProvider getCpProvider() {
        IProvider provider = findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        }
        return new IProvider() {
            @Override
            public void init(Context context) {

            }
        };
    }

    @Nullable
    public VoProvider getVoProvider() {
        return findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public WoProvider getWoProvider() {
        return findProvider(StringDecoder.decode(""));
    }

    public SdkKeyConfig getSdkKeyConfig() {
        SdkKeyConfig provider = findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        }
        // no host keys registered: the SDKs start without keys
        return new SdkKeyConfig() {
            @Override
            public void init(Context context) {

            }

            @Override
            public String getBuglyAppId() {
                return "";
            }

            @Override
            public String getUmengAppKey() {
                return "";
            }

            @Override
            public String getUmengMessageSecret() {
                return "";
            }
        };
    }

    public WeChatConfig getWeChatConfig() {
        WeChatConfig provider = findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        }
        // Fallback whose brand and user agent are both empty strings.
        return new WeChatConfig() {
            @Override
            public void init(Context context) {

            }

            @Override
            public String getBrand() {
                return "";
            }

            @Override
            public String getUserAgent() {
                return "";
            }
        };
    }

    /**
     * 搜索provider，结果按路径缓存
     */
    public <T extends IProvider> T findProvider(String path) {
        // A null or empty path returns null at once; it neither reaches ARouter nor lands in the
        // cache.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The check uses containsKey, not get() != null. A path whose lookup returned null
        // therefore stays cached as null, and later calls return null without asking ARouter
        // again.
        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        }

        IProvider provider = null;
        try {
            // For a provider route, navigation() returns the provider object itself. The cast
            // throws ClassCastException if the route yields something that is not an IProvider,
            // and the catch below takes that.
            provider = (IProvider) ARouter.getInstance().build(path).navigation();
            // The put runs only after navigation and the cast succeed. A lookup that threw is not
            // cached, so the next call for that path tries ARouter again.
            providerCache.put(path, provider);
        } catch (Exception e) {
            // The failure is only printed, and the method goes on to return null.
            e.printStackTrace();
        }
        // The cast to T is unchecked because of erasure. A provider of the wrong interface
        // surfaces as a ClassCastException at the caller's assignment, for example in
        // getZoProvider, not here.
        return (T) provider;
    }
}

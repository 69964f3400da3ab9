/*
 * Lazily built singleton over ModuleProvider, using double-checked locking on a volatile field.
 * getFloatService and getLaunchService each look up a provider through the inherited findProvider,
 * using a decoded path string, and return it as that service type.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringFog;

/**
 * 模块服务入口：在 ModuleProvider 之上再提供悬浮窗与启动服务。
 */
public class ModuleProviderManager extends ModuleProvider {

    private static volatile ModuleProviderManager instance;

    public static ModuleProviderManager getInstance() {
        if (instance == null) {
            synchronized (ModuleProviderManager.class) {
                if (instance == null) {
                    instance = new ModuleProviderManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public FloatService getFloatService() {
        return findProvider(StringFog.decrypt(""));
    }

    @NonNull
    public LaunchService getLaunchService() {
        return findProvider(StringFog.decrypt(""));
    }
}

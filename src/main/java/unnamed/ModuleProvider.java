/*
 * Supplies module entry points through one lazily created shared instance. Service getters resolve
 * ARouter route paths through findProvider, which navigates each path once and keeps the result in
 * a per-instance map. Fragment getters navigate on every call without that cache. For the main and
 * fragment module services, a lookup that yields null is replaced by an inline implementation
 * whose methods do nothing and whose fragment getters return null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.obraren.step_obraren.StringFog;

import java.util.HashMap;

/**
 * 模块内容提供类
 * 提供模块入口使用
 */
public class ModuleProvider {

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock in getInstance.
     */
    private static volatile ModuleProvider instance;

    /**
     * Maps route path to resolved provider. Entries are never removed, and a null navigation
     * result is stored too, so later calls for that path return null without navigating again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public static ModuleProvider getInstance() {
        // Checked once without the lock as the fast path and again inside it, so two racing
        // threads create only one instance.
        if (instance == null) {
            synchronized (ModuleProvider.class) {
                if (instance == null) {
                    instance = new ModuleProvider();
                }
            }
        }
        return instance;
    }

    public BaseFragment getLaunchFragment() {
        // Navigates the route directly instead of through findProvider, so nothing is cached and
        // each call navigates again.
        return (BaseFragment) ARouter.getInstance().build(StringFog.decrypt("")).navigation();
    }

    @NonNull
    public WalletService getWalletService() {
        return findProvider(StringFog.decrypt(""));
    }

    @NonNull
    public TaskService getTaskService() {
        return findProvider(StringFog.decrypt(""));
    }

    @NonNull
    public MainModuleService getMainModuleService() {
        // This result only decides whether to fall back to the do-nothing implementation.
        IProvider provider = findProvider(StringFog.decrypt(""));

        if (provider == null) {
            // 找不到服务时返回空实现
            return new MainModuleService() {
                @Override
                public void setFromAwake(boolean fromAwake) {

                }

                @Override
                public void launch(Context mContext, boolean fromAwake) {

                }

                @Override
                public void open(Context mContext) {

                }

                @Override
                public BaseFragment getMainFragment() {
                    return null;
                }

                @Override
                public void init(Context context) {

                }

                @Override
                public BaseFragment getTabFragment() {
                    return null;
                }

                @Override
                public BaseFragment getExtraFragment() {
                    return null;
                }
            };
        }

        // Reaching here means the first lookup was non-null and therefore stored, so this second
        // call is answered from providerCache.
        return (MainModuleService) findProvider(StringFog.decrypt(""));
    }

    @NonNull
    public UserService getUserService() {
        return findProvider(StringFog.decrypt(""));
    }

    @NonNull
    public FragmentModuleService getFragmentModuleService() {
        IProvider provider = findProvider(StringFog.decrypt(""));

        if (provider == null) {
            // 找不到服务时返回空实现
            return new FragmentModuleService() {
                @Override
                public void start(Context context) {

                }

                @Override
                public BaseFragment getFragment(String tag) {
                    return null;
                }

                @Override
                public void init(Context context) {

                }
            };
        }

        // Same path as the lookup above, so this returns the cached provider already checked to be
        // non-null.
        return (FragmentModuleService) findProvider(StringFog.decrypt(""));
    }

    public AdService getAdService() {
        return findProvider(StringFog.decrypt(""));
    }

    public BaseFragment getTabFragment() {
        return (BaseFragment) ARouter.getInstance().build(StringFog.decrypt("")).navigation();
    }

    /**
     * 按路由路径获取服务实例，结果会被缓存
     * @param path 路径
     * @param <T> 对应类型
     * @return 该类的实例，找不到返回null
     */
    public <T extends IProvider> T findProvider(String path) {
        // A null or empty path yields null before the cache or router is touched.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        } else {
            T provider = null;
            // If build or navigation throws, the trace is printed, provider stays null and nothing
            // is cached, so the next call for the path tries again.
            try {
                provider = (T) ARouter.getInstance().build(path).navigation();
                providerCache.put(path, provider);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return provider;
        }
    }

    @NonNull
    public NotifyService getNotifyService() {
        return findProvider(StringFog.decrypt(""));
    }

    @NonNull
    public DropProvider getStepService() {
        return findProvider(StringFog.decrypt(""));
    }

    @NonNull
    public FragmentProvider getCoinService() {
       return findProvider(StringFog.decrypt(""));
    }

    public BaseFragment getRouteFragment() {
        return (BaseFragment) ARouter.getInstance().build(StringFog.decrypt("")).navigation();
    }
}

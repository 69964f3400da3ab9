/*
 * Keeps a registry of module services keyed by interface canonical name. A static block maps nine
 * service interfaces to decoded implementation class names. init then loads each one by
 * reflection, builds a default when loading or instantiating fails, calls init(application) on it
 * and stores it. getService looks up the stored instance by the requested interface's canonical
 * name, so init must run before any lookup.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 各模块接口类的聚合
 */
public class ModuleService {

    /**
     * service的全限定名
     * service name，全限定名
     */
    private static final Map<String, String> sServiceNameMap = new HashMap<>();

    /**
     * Filled only by init; its emptiness is the guard that lets init run its loop once.
     */
    private static final Map<String, IModuleService> sModuleServiceMap;

    static {
        // 加载所有可用service
        sServiceNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ITuiaAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IAliLoginService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IJPushService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()), StringDecoder.decode(""));

        sModuleServiceMap = new HashMap<>();
    }

    /**
     * 获取模块的接口实现类
     *
     * @param classType 类型
     * @return 接口实现类对象
     */
    @NonNull
    public static <T extends IModuleService> T getService(Class<T> classType) {
        // Unchecked cast of a map lookup; before init, or for a class whose canonical name was not
        // registered, the lookup yields null.
        return (T) sModuleServiceMap.get(classType.getCanonicalName());
    }

    /**
     * 初始化
     *
     * @param application application
     */
    public static void init(Application application) {
        // Any stored entry means init already ran, so later calls return without reloading or
        // re-initializing services.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            IModuleService service = null;
            String serviceKey = entry.getKey();
            String implClassName = entry.getValue();

            try {

                // Class.forName throws if the class is absent, and newInstance needs an accessible
                // no-arg constructor; either failure, or a failed cast, lands in the catch and
                // leaves service null.
                Class<?> aClass = Class.forName(implClassName);
                service = (IModuleService) aClass.newInstance();

            } catch (Exception e) {

                String logStr = StringDecoder.decode("") + implClassName + StringDecoder.decode("");

            }

            if (service == null) {
                //生成默认的空实现 当后续无法获取时提供缺省策略 防止崩溃
                service = tryGenerateDefaultImplement(serviceKey);
            }

            // Each service, loaded or default, is initialized before it is stored, so getService
            // only hands out initialized instances.
            service.init(application);
            sModuleServiceMap.put(serviceKey, service);

        }

    }

    /**
     * 根据接口生成空实现
     */
    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String servceInterFaceName) {
        // The fallback class name is the interface name plus a decoded suffix; if that names an
        // interface, a nested implementation is searched for instead.
        String className = servceInterFaceName + StringDecoder.decode("");

        IModuleService iModuleService;
        try {
            Class<?> aClass = Class.forName(className);
            if (aClass.isInterface()) {
                // 空实现是接口里声明的内部类
                aClass = findNestedImplement(aClass);
            }
            iModuleService = (IModuleService) aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is fatal: this exception propagates out of init, and the services stored
            // so far stay in the map.
            throw new IllegalStateException(StringDecoder.decode("") + className + StringDecoder.decode("") + servceInterFaceName + StringDecoder.decode("") + e.getMessage());
        }
        return iModuleService;
    }

    private static Class<?> findNestedImplement(Class<?> serviceInterface) {
        // Returns the first declared class that is a non-interface subtype of the interface, such
        // as a nested EmptyService; getDeclaredClasses has no guaranteed order, so each interface
        // should declare only one such class.
        for (Class<?> nested : serviceInterface.getDeclaredClasses()) {
            if (serviceInterface.isAssignableFrom(nested) && !nested.isInterface()) {
                return nested;
            }
        }
        // Returning the interface itself makes the later newInstance throw, which becomes the
        // IllegalStateException above.
        return serviceInterface;
    }


}

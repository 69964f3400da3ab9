/*
 * Finds SDK-specific ad components by class name at run time. A source type string is turned into
 * a full class name under a per-platform package prefix. The class is then loaded with
 * Class.forName and created through its no-argument constructor. createLoader lets the resulting
 * IAdComponentLoaderGenerator build the AdLoader, and tryCreateAdSource does the same for an
 * AdSource. Every reflection failure yields null instead of an exception, so callers must handle
 * null.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdComponentLoaderFactory {
    /**
     * 创建广告加载对象的方法
     *
     * @param positionId 广告位配置项
     * @param adIndex    广告加载额外参数
     * @return 广告加载对象
     */
    static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionId, IAdListener listener, AdWorkerParams adIndex,
                                 String requestId) {
        // A null source leaves the type as the empty string, which still goes through name
        // building and lookup.
        String commonType = "";
        if (source != null) {
            commonType = source.getSourceType();
        }
        String commonTypeCase = getTargetTypeNameBySourceType(commonType);

        String log = StringDecoder.decode("") + requestId
                + StringDecoder.decode("");
        log += StringDecoder.decode("") + commonTypeCase;

        IAdComponentLoaderGenerator generator = reflectGenerateInterface(commonTypeCase);

        if (generator != null) {
            log += StringDecoder.decode("")
                    + commonTypeCase
                    + StringDecoder.decode("")
                    + generator.getClass().getSimpleName();
            // The generator receives all arguments unchanged, and its loader is returned directly.
            AdLoader adLoader = generator.createLoader(context, source, positionId, listener, adIndex, requestId);
            return adLoader;
        }

        return null;
    }

    /**
     * 获取每个SDK的公共类的前缀名
     *
     * @param commonAdType 广告平台类型
     * @return 公共需要获取的类的的前缀名
     */
    private static String getCommonComponentPackage(String commonAdType) {
        // The type is lower-cased for the package part; a null type throws NullPointerException
        // here.
        return StringDecoder.decode("") + commonAdType.toLowerCase() + StringDecoder.decode("");
    }


    /**
     * 获取AdSource实现类的完整类名
     *
     * @param commonAdType 广告平台类型
     */
    private static String getTargetAdSourceFullName(String commonAdType) {
        // The package part is lower-case while the type keeps its original case in the class-name
        // part.
        return getCommonComponentPackage(commonAdType) + StringDecoder.decode("") + commonAdType + StringDecoder.decode("");
    }

    private static String getTargetTypeNameBySourceType(String commonAdType) {
        // Same shape as the AdSource name, but with different fixed parts, giving the generator
        // class name.
        return getCommonComponentPackage(commonAdType) + StringDecoder.decode("") + commonAdType + StringDecoder.decode("");
    }


    private static AdSource reflectAdSource(String componentName) {
        StringDecoder.decode("");
        String log = StringDecoder.decode("")
                + componentName;
        // A missing class, a class without an accessible no-argument constructor, or one that is
        // not an AdSource all end in null.
        try {
            Class clz = Class.forName(componentName);
            AdSource source = (AdSource) clz.newInstance();
            return source;
        } catch (Exception e) {
        }

        return null;
    }

    private static IAdComponentLoaderGenerator reflectGenerateInterface(String componentName) {
        // Failures are handled as in reflectAdSource; a new generator instance is created on each
        // call.
        try {
            Class clz = Class.forName(componentName);
            IAdComponentLoaderGenerator instance = (IAdComponentLoaderGenerator) clz.newInstance();
            return instance;
        } catch (Exception e) {
        }

        return null;
    }


    /**
     * Creates a new instance on each call, or returns null when the class cannot be found or
     * built.
     */
    public static AdSource tryCreateAdSource(String sourceType) {
        String className = getTargetAdSourceFullName(sourceType);

        AdSource result = reflectAdSource(className);

        return result;
    }


}

/*
 * Keeps one instance per content module, keyed by its interface's canonical name. Registration
 * runs once, in the static block on first use of Module; get looks modules up and init hands each
 * one the Application and ContentParams.
 */
package com.xm.ark.content.base.module;

import android.app.Application;

import com.xm.ark.content.base.ContentParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public final class Module {


    /**
     * Hashtable is synchronized and rejects null keys and values, which is why registerModule only
     * puts a module that was actually created.
     */
    private static final Map<String, IContentModule> modules = new Hashtable<>();
    static {
        registerModule(IContentBaseModule.class.getCanonicalName(), StringDecoder.decode(""));
        registerModule(IXiaomanNovelModule.class.getCanonicalName(), StringDecoder.decode(""));
        registerModule(IXiaomanSceneModule.class.getCanonicalName(), StringDecoder.decode(""));
        registerModule(IBaiduModule.class.getCanonicalName(), StringDecoder.decode(""));
        registerModule(ICsjModule.class.getCanonicalName(), StringDecoder.decode(""));
        registerModule(ICsjNovelModule.class.getCanonicalName(), StringDecoder.decode(""));
        registerModule(IKsModule.class.getCanonicalName(), StringDecoder.decode(""));
        registerModule(IJuXiangWanSceneModule.class.getCanonicalName(), StringDecoder.decode(""));
    }


    public static<T extends IContentModule> T get(Class<T> clazz) {
        // Unchecked cast; returns null when the interface was never registered, for example when
        // both class lookups failed.
        return (T) modules.get(clazz.getCanonicalName());
    }


    /**
     * 内容模块的初始化信息
     */
    public static void init(Application application, ContentParams contentParams) {

            Set<Map.Entry<String, IContentModule>> entries = modules.entrySet();
            // Hashtable iteration order is unspecified, so modules are initialized in no
            // particular order, not in registration order.
            for (Map.Entry<String, IContentModule> entry : entries) {
                IContentModule contentModule = entry.getValue();
                if (contentModule != null) {
                    contentModule.init(application, contentParams);
                }
            }
    }

    /**
     * 先按实现类名加载模块，失败时退回到接口名加后缀的默认实现
     */
    private static void registerModule(String clazz, String impl) {
        IContentModule module = null;

        try {
            // Requires a public no-argument constructor; any failure, such as a class that is not
            // an IContentModule, moves on to the second name.
            module = (IContentModule) Class.forName(impl).newInstance();
        } catch (Exception e) {
            // ignore
            try {
                module = (IContentModule) Class.forName(clazz + StringDecoder.decode("")).newInstance();
            } catch (Exception ex) {
                // ignore
            }
        }
        if (module != null) {
            modules.put(clazz, module);
        }
    }
}

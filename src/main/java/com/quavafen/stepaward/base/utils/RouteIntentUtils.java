/*
 * Maps a route key to a class name. It calls a lookup method by reflection on a class whose name
 * comes from the wallet service, and caches each non-empty answer in a static map.
 * createIntentForClass wraps that name in an explicit Intent aimed at the caller's own package.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import com.obraren.step_obraren.StringDecoder;
import unnamed.ModuleProviderManager;

public class RouteIntentUtils {
    /**
     * Holds only non-empty results, so keys that failed or returned empty are looked up again on
     * every call.
     */
    private static HashMap<String, String> lookupCache;

    static {
        lookupCache = new HashMap<>();
    }

    public static Intent createIntentForClass(Context context, String key) {
        Intent intent = null;
        String value = RouteIntentUtils.lookupStringByKey(key);
        if (!TextUtils.isEmpty(value)) {
            intent = new Intent();
            intent.setClassName(context.getPackageName(), value);
        }
        // Returns null, not an empty Intent, when no class name is found, so callers must check
        // for null.
        return intent;
    }

    public static String lookupStringByKey(String key) {
        if (lookupCache.containsKey(key)) {
            return lookupCache.get(key);
        }

        String clsPath = ModuleProviderManager.getInstance().getWalletService().getRouteClassName();
        try {
            // On each cache miss, a new instance of the route class is created to run the lookup.
            // Only the five reflective exceptions below are caught and turned into "". Runtime
            // exceptions, such as a ClassCastException when the method does not return a String,
            // reach the caller.
            Class<?> c = Class.forName(clsPath);
            Method method = c.getMethod(StringDecoder.decode(""), String.class);
            String routeStr = (String) method.invoke(c.newInstance(), key);
            if (!TextUtils.isEmpty(routeStr)) {
                lookupCache.put(key, routeStr);
                return routeStr;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return "";
    }
}

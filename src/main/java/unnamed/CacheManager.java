/*
 * Hands out one AlarmScheduler per non-empty name from a single shared instance, creating each on
 * first request and returning the same object afterwards. The map is locked for both the lookup
 * and the insert, so two threads asking for one name cannot end up with two schedulers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class CacheManager {

    private static final String keySuffix = StringDecoder.decode("");

    private Context appContext;
    private HashMap<String, AlarmScheduler> cache = new HashMap<>();
    private static CacheManager instance;

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    private CacheManager(Context context) {
        // Falls back to the given context when getApplicationContext yields null.
        appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
    }

    public AlarmScheduler getCache(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        synchronized (cache) {
            AlarmScheduler cp = cache.get(name);
            if (cp == null) {
                // The scheduler's name joins the package name, a fixed suffix and the requested
                // name, in that order.
                String fileName = appContext.getPackageName() + keySuffix + name;
                cp = new AlarmScheduler(appContext, fileName);
                cache.put(name, cp);
            }
            return cp;
        }
    }
}

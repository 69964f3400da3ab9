/*
 * Keeps a single shared registry of ad-source ID configurations, keyed by source name and taken
 * from AdConfigCache. loadConfigs creates the instance and refills its map, and getInstance fails
 * until it has run at least once. reset and clearConfigs both go back through loadConfigs.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigRegistry {

    public static final String cacheKey = StringDecoder.decode("");
    private static AdSourceConfigRegistry instance;
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    private AdSourceConfigRegistry() {}

    /**
     * Throws IllegalStateException until loadConfigs has run, directly or through reset or
     * clearConfigs.
     */
    public static AdSourceConfigRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return instance;
    }

    public static void reset() {
        AdSourceConfigRegistry.loadConfigs(null);

    }

    /**
     * Empties the current map, then reloads through reset, so the registry ends up holding
     * whatever AdConfigCache returns.
     */
    public static void clearConfigs() {
        if (instance != null) {
            instance.configs.clear();
        }
        AdSourceConfigRegistry.reset();
    }

    @Deprecated
    public static void loadConfigs(Context context) {
        if (instance == null) {
            instance = new AdSourceConfigRegistry();
        }

        // Replaces the map reference rather than merging, so entries absent from the cache are
        // dropped; a null result is tolerated by getConfigs and getConfig.
        instance.configs = AdConfigCache.getSourceIdConfigs();
        String report = StringDecoder.decode("")
                + instance.configs.toString();
    }

    /**
     * Callers never get null: with no map loaded they get a fresh empty map.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        return configs == null ? new HashMap<String, AdSourceIDConfig>() : configs;
    }

    /**
     * Returns null both when no map is loaded and when sourceName has no entry.
     */
    public AdSourceIDConfig getConfig(String sourceName) {

        if (configs == null) {
            return null;
        }

        if (configs.containsKey(sourceName)) {
            return configs.get(sourceName);
        }
        return null;

    }

}

/*
 * Process-wide map from an ad session id to the statistics recorded when the ad was shown, held by
 * one instance created eagerly.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Statistics of the ads shown, per ad session, for the events that come after the show.
 */
public final class AdShowRecordCache {

    private static final AdShowRecordCache INSTANCE = new AdShowRecordCache();

    private final Map<String, StatisticsAdBean> records = new ConcurrentHashMap<>();

    private AdShowRecordCache() {
    }

    public static AdShowRecordCache getInstance() {
        return INSTANCE;
    }

    public void put(String sessionId, StatisticsAdBean bean) {
        // ConcurrentHashMap rejects null keys and values, so a null id or bean is skipped here and
        // get returns null for a null id instead of throwing; a second put for the same session
        // replaces the first.
        if (sessionId != null && bean != null) {
            records.put(sessionId, bean);
        }
    }

    public StatisticsAdBean get(String sessionId) {
        return sessionId == null ? null : records.get(sessionId);
    }
}

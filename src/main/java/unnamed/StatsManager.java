/*
 * Keeps the blocking rules pushed for each ad slot and source, and answers lookups against them
 * from any thread. Until sendStatsBatch has run for a pair, getStatusCode returns 0 for that pair.
 * A later batch for the same pair replaces the whole crowd map; it does not merge into it.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告源请求的配置结果与请求记录：
 * sendStatsBatch 下发某广告位、广告源的拦截人群及其结果码，getStatusCode 据此返回非 0 即不请求；
 * recordEvent / recordEventWithCode 的请求记录没有读取方，不保存。
 */
public final class StatsManager {

    private static final StatsManager INSTANCE = new StatsManager();

    /** key = 广告位_广告源，value = 拦截的人群 -> 结果码 */
    private final Map<String, Map<String, Integer>> rules = new ConcurrentHashMap<>();

    private StatsManager() {
    }

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Puts an underscore after every part, including the last, so ints and strings that print the
     * same give the same key: key(3, 7) and key("3", "7") both give "3_7_".
     */
    private static String key(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p).append('_');
        }
        return sb.toString();
    }

    /**
     * Every crowd in one batch maps to the same type, and null entries are skipped. A null list
     * stores an empty map, so every later lookup for that slot and source returns 0.
     */
    public void sendStatsBatch(int source, int position, int type, List<String> list) {
        Map<String, Integer> crowds = new ConcurrentHashMap<>();
        if (list != null) {
            for (String crowd : list) {
                if (crowd != null) {
                    crowds.put(crowd, type);
                }
            }
        }
        rules.put(key(position, source), crowds);
    }

    /**
     * The first two arguments must print like sendStatsBatch's position and source, in that order.
     * After sendStatsBatch(7, 3, 2, ["a"]), getStatusCode("3", "7", "a", ...) returns 2, and any
     * other crowd returns 0.
     */
    public int getStatusCode(String source, String target, String event, boolean loginStatus, boolean status) {
        Map<String, Integer> crowds = rules.get(key(source, target));
        if (crowds == null || event == null) {
            return 0;
        }
        Integer code = crowds.get(event);
        return code == null ? 0 : code;
    }

    public void recordEvent(String path, String eventName, String eventValue) {
    }

    public void recordEventWithCode(String path, String eventName, String eventScore, int eventLevel, String eventCode) {
    }
}

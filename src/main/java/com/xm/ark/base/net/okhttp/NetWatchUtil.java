/*
 * Keeps one NetWatchBean per request tag in a static concurrent map, so events reported from
 * different threads reach the right bean. createWatch must be called first for a tag. It pulls a
 * numeric request code out of one token of the tag, stores that code on a new bean and registers
 * the bean under the full tag. Each save method then looks the bean up by the same tag and
 * forwards a single event to it. Events for a tag that was never registered are ignored without
 * error.
 */
package com.xm.ark.base.net.okhttp;

import com.obraren.step_obraren.StringDecoder;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络监控工具类
 */
public class NetWatchUtil {
    /**
     * Keyed by the complete tag string. ConcurrentHashMap lets event callbacks on several network
     * threads read and write entries at once.
     */
    private static Map<String, NetWatchBean> sMap = new ConcurrentHashMap<>();

    /**
     * 创建 单次网络请求 监控
     */
    public static void createWatch(String tag) {
        //创建网络监控 bean
        NetWatchBean bean = new NetWatchBean();
        // With returnDelims false, the delimiter characters are dropped, so each token is only the
        // text between them.
        StringTokenizer tokens = new StringTokenizer(tag, StringDecoder.decode("EhM="), false);
        long requestCode = 0;
        while (tokens.hasMoreTokens()) {
            String tagTemp = tokens.nextToken();
            // Only the first token with this prefix is used, because of the break below. replace
            // strips every occurrence of the prefix, not only the leading one; for a token made of
            // the prefix followed by "123", the code becomes 123.
            if (tagTemp != null && tagTemp.startsWith(StringDecoder.decode("X1EO"))) {
                try {
                    // An empty or non-numeric remainder makes parseLong throw
                    // NumberFormatException; it is caught and the code falls back to 0.
                    requestCode = Long.parseLong(tagTemp.replace(StringDecoder.decode("X1EO"), ""));
                } catch (Exception e) {
                    requestCode = 0;
                }
                break;
            }
        }
        // The code stays 0 when no token carries the prefix, so 0 means that no request code was
        // found.
        bean.saveRequestRd(requestCode);
        // Calling createWatch again with the same tag replaces the earlier bean and discards
        // whatever it had recorded.
        sMap.put(tag, bean);
    }

    /**
     * Returns null for a tag that createWatch never registered.
     */
    public static NetWatchBean getWatchBean(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            return bean;
        }
        return null;
    }

    /**
     * Like every save method below, this forwards one event to the bean for the tag and silently
     * does nothing when the tag is not in the map.
     */
    public static void saveCallEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveCallEnd();
        }
    }

    public static void saveCallFail(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveCallFail();
        }
    }

    public static void saveCallStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveConnectStart();
        }
    }

    public static void saveDnsEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveDnsEnd();
        }
    }

    public static void saveDnsStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveDnsStart();
        }
    }

    public static void saveRequestBodyEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveRequestBodyEnd();
        }
    }

    public static void saveRequestBodyStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveRequestBodyStart();
        }
    }

    public static void saveRequestHeadersEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveRequestHeadersStart();
        }
    }

    public static void saveResponseBodyEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveResponseBodyStart();
        }
    }

    public static void saveResponseHeadersEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveResponseHeadersEnd();
        }
    }

    public static void saveResponseHeadersStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveResponseHeadersStart();
        }
    }

    public static void saveSecureConnectEnd(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveSecureConnectEnd();
        }
    }

    /**
     * Follows the same lookup and forward pattern as the other save methods, so createWatch must
     * already have run for this tag.
     */
    public static void saveSecureConnectStart(String tag) {
        NetWatchBean bean;
        if (sMap.containsKey(tag)) {
            bean = sMap.get(tag);
            bean.saveSecureConnectStart();
        }
    }
}

// Stand-in for the ShuMeng device-id SDK (cn.shuzilm.core), which no registry serves. Its ids come
// from its server or the phone maker's identifier service; here neither answers, so every query
// hears an empty id (the SDK's "not available" answer), on a worker thread as the SDK does.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Main {
    private static String appKey;
    private static final Map<String, String> CONFIG = new HashMap<>();

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        synchronized (CONFIG) {
            CONFIG.put(key, value);
        }
    }

    public static void getQueryID(Context context, String channel, String message, int option, Listener listener) {
        answerEmpty(listener);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answerEmpty(listener);
    }

    private static void answerEmpty(Listener listener) {
        if (listener == null) {
            return;
        }
        Thread thread = new Thread(() -> listener.handler(""), "shuzilm-query");
        thread.setDaemon(true);
        thread.start();
    }
}

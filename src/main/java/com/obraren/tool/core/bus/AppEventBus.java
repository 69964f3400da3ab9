/*
 * get lazily creates one Live per name under the class lock, so all callers using the same name
 * share one instance. post sets the value directly on the main thread and uses postValue
 * elsewhere, which delivers later on the main thread and keeps only the latest value.
 */
package com.obraren.tool.core.bus;

import android.os.Looper;

import com.obraren.tool.base.live.Live;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by name: each name has a Live value that observers watch.
 */
public class AppEventBus {

    private static final Map<String, Live<Integer>> EVENTS = new HashMap<>();

    public static synchronized Live<Integer> get(String name) {
        Live<Integer> live = EVENTS.get(name);
        if (live == null) {
            live = new Live<>();
            EVENTS.put(name, live);
        }
        return live;
    }

    public static void post(String name, int value) {
        Live<Integer> live = get(name);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            live.setValue(value);
        } else {
            live.postValue(value);
        }
    }
}

/*
 * Each key maps to one MutableLiveData, created on first use under the class lock. post and
 * observe both go through channel, so either may come first. As with any LiveData, a new observer
 * also receives the last value already set.
 */
package com.obraren.tool.core.bus;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 分发的 LiveData 消息总线。
 */
public final class LiveDataBus {

    private static final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private LiveDataBus() {
    }

    private static synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> data = channels.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            channels.put(key, data);
        }
        return data;
    }

    public static void post(String key, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel(key).setValue(value);
        } else {
            channel(key).postValue(value);
        }
    }

    /** owner 为空时一直观察 */
    @SuppressWarnings("unchecked")
    public static <T> void observe(String key, LifecycleOwner owner, Observer<T> observer) {
        // The channel holds Object, so the observer's type is not checked here. A value of another
        // type fails with ClassCastException when it is delivered.
        MutableLiveData<T> data = (MutableLiveData<T>) (MutableLiveData<?>) channel(key);
        if (owner == null) {
            data.observeForever(observer);
        } else {
            data.observe(owner, observer);
        }
    }
}

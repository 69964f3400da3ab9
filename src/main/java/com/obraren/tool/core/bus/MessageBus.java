/*
 * Both branches watch the same AppEventBus Live, named by StringDecoder.decode. They therefore see
 * whatever AppEventBus.post sends under that name, including the last value already set.
 */
package com.obraren.tool.core.bus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.obraren.step_obraren.StringDecoder;

/**
 * 应用生命周期事件（AppEventBus 发出的状态码）的观察端；owner 为空时一直观察。
 */
public final class MessageBus {

    private MessageBus() {
    }

    public static void observe(LifecycleOwner owner, Observer<Integer> observer) {
        if (owner == null) {
            AppEventBus.get(StringDecoder.decode("")).observeForever(observer);
        } else {
            AppEventBus.get(StringDecoder.decode("")).observe(owner, observer);
        }
    }
}

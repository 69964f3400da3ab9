/*
 * Shared holder that relays a network-type string to one Listener2 callback. getInstance builds
 * the instance on its first call and keeps that call's Context. notifyListener forwards a type
 * only if a listener is present.
 */
package com.quavafen.stepaward.business.net.receiver;

import android.content.Context;

public class NetReceiver {
    /**
     * Declared volatile so that the double-checked null test sees a fully built instance.
     */
    private volatile static NetReceiver instance;

    public static NetReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (NetReceiver.class) {
                if (instance == null) {
                    instance = new NetReceiver(context);
                }
            }
        }
        return instance;
    }

    private final Context context;


    private Listener2 listener;

    public NetReceiver(Context context) {
        this.context = context;
    }

    public void notifyListener(String NetType) {
        if (listener != null) {
            listener.onResult(NetType);
        }
    }

    /**
     * 网络变化回调
     */
    public interface Listener2 {
        void onResult(String type);
    }
}

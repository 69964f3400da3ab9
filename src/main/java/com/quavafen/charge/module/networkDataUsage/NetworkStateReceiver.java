/*
 * Calls one callback whenever the system broadcasts a connectivity change. register unregisters
 * any earlier receiver before registering a new one, so at most one receiver and one callback are
 * live at a time. Registration goes through the application context, so it outlives the screen
 * that called register.
 */
package com.quavafen.charge.module.networkDataUsage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络状态变化广播：网络连接变化时回调
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface Callback {
        void onNetworkChanged();
    }

    /**
     * Static, and it holds the callback, so whatever the callback refers to stays reachable until
     * the next register replaces it.
     */
    private static NetworkStateReceiver registered;

    private final Callback callback;

    private NetworkStateReceiver(Callback callback) {
        this.callback = callback;
    }

    /**
     * 注册（只保留最近一次注册的回调）
     */
    @SuppressWarnings("deprecation")
    public static synchronized void register(Context context, Callback callback) {
        // The application context is used for both register and unregister because a receiver must
        // be unregistered from the same context that registered it.
        Context app = context.getApplicationContext();
        if (registered != null) {
            // Runs under the class lock, so two racing register calls cannot leave two receivers
            // registered.
            app.unregisterReceiver(registered);
        }
        registered = new NetworkStateReceiver(callback);
        app.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onNetworkChanged();
        }
    }
}

/*
 * Process-wide entry point that sends requests through either a caller-supplied executor or a
 * lazily built Volley executor. The holder class creates the single instance on the first
 * getInstance call. init should run before the first send that uses the default executor, because
 * that executor is built once with the application stored at that moment and then reused.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyExecutor;

import unnamed.RequestHandle;
import unnamed.ResponseData;

public class NetworkManager {
    private NetworkExecutor executor;
    private Application application;

    public static NetworkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final NetworkManager INSTANCE = new NetworkManager();
    }

    private NetworkManager() {

    }

    public void init(Application application) {
        this.application = application;
    }

    private NetworkExecutor getExecutor() {
        if (executor == null) {
            executor = new VolleyExecutor(application);
        }
        return executor;
    }

    public <T> RequestHandle send(ResponseData responseData, IResponse<T> iResponse) {
        return sendWith(null, responseData, iResponse);
    }

    /**
     * A null executor selects the shared default, which is the path send always takes.
     */
    public <T> RequestHandle sendWith(NetworkExecutor executor, ResponseData responseData, IResponse<T> iResponse) {
        if (executor == null) {
            executor = getExecutor();
        }
        return executor.execute(responseData, iResponse);
    }
}

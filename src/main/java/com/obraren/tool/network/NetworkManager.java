/*
 * Static entry points that hand out request builders; each call builds a new RequestBuilder2
 * through createHttpClient, and the named variants only choose between GET and POST on it.
 */
package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.Defaults;

import unnamed.RequestBuilder;
import unnamed.RequestBuilder2;
import unnamed.RequestFactory;

public class NetworkManager {
    private static RequestFactory createHttpClient() {
        return new RequestBuilder2();
    }

    public static RequestBuilder post(String url) {
        return createHttpClient().post(url);
    }

    public static RequestBuilder get(String url) {
        return createHttpClient().get(url);
    }

    public static RequestBuilder get2(String url) {
        return get(url);
    }

    /**
     * Always a POST; only the URL is taken from params.
     */
    public static RequestBuilder newRequest(RequestParams params) {
        return post(params.getUrl());
    }

    public static RequestBuilder request(String url) {
        return post(url);
    }

    /**
     * Initialises the core NetworkManager singleton with the application as a side effect; the
     * returned Defaults.Empty holds nothing built here.
     */
    public static Defaults.Empty createClient(Application application) {
        com.obraren.tool.network.core.NetworkManager.getInstance().init(application);
        return new Defaults.Empty();
    }
}

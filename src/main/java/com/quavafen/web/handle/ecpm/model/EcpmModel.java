/*
 * Wraps two GET requests against the app's base URL, each handing its result straight to the
 * caller's IResponse callback.
 */
package com.quavafen.web.handle.ecpm.model;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class EcpmModel {

    public EcpmModel(Context context) {
    }

    /**
     * 获取ecpm位置
     */
    public void fetchEcpmConfig(IResponse response) {
        // The path is decoded by StringDecoder and joined to the base URL by RequestParams before
        // NetworkManager sends it.
        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .request(response);

    }

    /**
     * 获取服务器时间戳
     */
    public void fetchTimestamp(IResponse<Long> response) {
        // Built the same way as fetchEcpmConfig, but the callback is typed to receive a Long.
        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .request(response);

    }
}

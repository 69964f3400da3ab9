/*
 * Sends a POST to a path appended to the network library's base URL and passes the response, typed
 * as FloatWindowABBean, to the given callback.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowABApi {

    public static void fetch(IResponse<FloatWindowABBean> callback) {
        NetworkManager.post(RequestParams.appendBaseUrl(StringDecoder.decode("")))
            .execute(callback);
    }

}

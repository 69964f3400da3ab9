/*
 * Posts the test id to an A/B endpoint whose path and parameter name come from StringDecoder, and
 * hands the returned string to the callback together with the same id. Failures and null results
 * are dropped without any call, so the callback may never run and callers need their own default.
 */
package com.quavafen.stepaward.business.ab;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

/**
 * Asks the server which group of an A/B test this user is in.
 */
public class CommonABTestManager {

    public interface ConfigCallback {
        /**
         * @param testId the A/B test asked about
         * @param value  the group's value
         */
        void onConfig(int testId, String value);
    }

    /**
     * callback must be non-null whenever a non-null value arrives, since it is called without a
     * check.
     */
    public static void requestConfig(int testId, ConfigCallback callback) {
        NetworkManager.post(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), testId)
                .execute(new IResponse<String>() {
                    @Override
                    public void onSuccess(String value) {
                        if (value != null) {
                            callback.onConfig(testId, value);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}

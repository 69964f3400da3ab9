/*
 * Builds a POST request to a path joined onto the base URL, adds the step count, reward id and
 * source tag as parameters, and hands the server reply to the caller's callback.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * 请求上报
 */
public class RewardRequest {

    public static void requestReward(int stepCount, int rewardId, String sourceTag, IResponse<JSONObject> response) {
        NetworkManager.
                post(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), stepCount)
                .addParam(StringDecoder.decode(""), rewardId)
                .addParam(StringDecoder.decode(""), sourceTag)
                .request(response);
    }
}

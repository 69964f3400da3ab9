/*
 * Sends a step reward report to the server through RewardRequest and takes no action on either the
 * success or the failure reply.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class RewardReporter {

    public RewardReporter(Context c) {
    }

    public void submitReward(int stepCount, int rewardId, String sourceTag) {
        // Both callbacks are empty, so callers get no signal about whether the report arrived.
        RewardRequest.requestReward(stepCount, rewardId, sourceTag, new IResponse<JSONObject>() {


            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }
}

/*
 * Sends the step count, coin count and screen height to the video reward API. When the request
 * finishes, whether it succeeded or failed, the presenter tells the view that the request is done.
 * The attachment check runs before sending and again in each callback, because the context or view
 * can be null by the time the reply arrives.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.VideoRewardApi;

public class VideoRewardPresenter extends BasePresenter<VideoRewardView> {

    public VideoRewardPresenter(Context context, VideoRewardView view) {
        super(context, view);
    }

    /**
     * True when either the context or the view is null; in that case no request is sent and no
     * view method is called.
     */
    private boolean isViewDetached() {
        return mContext == null || mView == null;
    }

    public void submitVideoReward(int stepCount, int coinCount, int screenHeight) {
        if (isViewDetached()) {
            return;
        }

        VideoRewardApi.submit(stepCount, coinCount, screenHeight, new IResponse<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                StringDecoder.decode("");
                jsonObject.toString();

                if (isViewDetached()) {
                    return;
                }

                // Success and failure end the same way, so the view cannot tell which outcome
                // occurred.
                mView.onRequestFinished();
            }

            @Override
            public void onFailure(String code, String msg) {
                StringDecoder.decode("");

                if (isViewDetached()) {
                    return;
                }

                mView.onRequestFinished();
            }
        });
    }


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

}

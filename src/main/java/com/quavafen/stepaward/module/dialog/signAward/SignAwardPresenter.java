/*
 * Drives the sign-in award dialog by asking SignAwardNetController for double-award info and for
 * sign-in ad data, then pushing results to the view inherited as mView. Responses come back
 * through a method reference and lambdas. A null response or a null view drops the result. The ad
 * response is parsed with fastjson into SignInShowAdBean, and the awardDoubleLimit flag passed to
 * loadSignInAd reaches showSignInAd unchanged.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.IPresenter;

public class SignAwardPresenter extends BasePresenter<SignAwardView> implements IPresenter {
    private static final String signAwardUrlKey = StringDecoder.decode("");

    private final SignAwardNetController netController;

    public SignAwardPresenter(Context context, SignAwardView view) {
        super(context, view);
        netController = new SignAwardNetController(context);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }


    /**
     * 请求复合的奖励信息，这些信息最终会在拿到以后进行展示
     */
    public void loadDoubleAwardInfo() {
        if (netController == null) {
            return;
        }
        // Errors are only printed, so the view gets no call and keeps whatever it already shows.
        netController.requestDoubleAwardInfo(this::onDoubleAwardInfoLoaded, error -> {
            error.printStackTrace();
            error.getMessage();
        });
    }

    private void onDoubleAwardInfoLoaded(JSONObject info) {
        if (info != null && mView != null) {
            // Only the non-null arrival of the response matters here, because none of its content
            // is passed to the view.
            mView.showDoubleAwardInfo();
        }
    }

    public void loadSignInAd(boolean awardDoubleLimit) {
        if (netController == null) {
            return;
        }
        // Ad id 3 is fixed here, and the lambda captures awardDoubleLimit so the flag travels with
        // the response into onSignInAdLoaded.
        netController.requestSignInAd(3, object ->
                onSignInAdLoaded(awardDoubleLimit, object), error -> {

        });
    }

    private void onSignInAdLoaded(boolean awardDoubleLimit, JSONObject object) {
        if (object != null && mView != null) {
            // The org.json object is turned into text so that fastjson can bind it to the bean.
            SignInShowAdBean signInShowAdBean = JSON.parseObject(object.toString(), SignInShowAdBean.class);
            mView.showSignInAd(signInShowAdBean, awardDoubleLimit);
        }
    }
}

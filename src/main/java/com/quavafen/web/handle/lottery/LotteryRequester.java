/*
 * Fetches the server timestamp, then fills a result bean and reports it through
 * AdSdkFacade.postPairEvent. A request failure, an empty device identifier or an exception during
 * signing gives code 1; only a completed encryption gives code 0 with a signE value. Each callback
 * path posts exactly one event, serialized by Gson with HTML escaping off.
 */
package com.quavafen.web.handle.lottery;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.quavafen.web.handle.ecpm.model.EcpmModel;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesEncryptor;
import com.obraren.tool.network.response.IResponse;

public class LotteryRequester {

    public static void submitLottery() {
        // Both beans are captured by the anonymous callback, so they are only filled once a reply
        // arrives.
        EncryptBean encryptBean = new EncryptBean();
        LotteryCallbackBean callbackBean = new LotteryCallbackBean();

        EcpmModel ecpmModel = new EcpmModel(Utils.getApp());
        ecpmModel.fetchTimestamp(new IResponse<Long>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callbackBean.setCode(1);
                callbackBean.setError_message(StringDecoder.decode(""));
                AdSdkFacade.postPairEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping().create().toJson(callbackBean));
            }

            @Override
            public void onSuccess(Long timestamp) {

                try {
                    // The timestamp is the only EncryptBean field set here before the bean is
                    // serialized and encrypted.
                    encryptBean.setTimestamp(timestamp);
                    String mdidOaid = ProviderRouter.getInstance().getVoProvider().getMdidInfo();
                    String oaid = ProviderRouter.getInstance().getVoProvider().getOaid();

                    // Both identifiers are inputs to the encryptor, so if either is null or empty
                    // the event goes out with code 1 and no signature.
                    if (TextUtils.isEmpty(mdidOaid) || TextUtils.isEmpty(oaid)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        callbackBean.setCode(1);
                        AdSdkFacade.postPairEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping().create().toJson(callbackBean));
                        return;
                    }

                    String json = new GsonBuilder().disableHtmlEscaping().create().toJson(encryptBean);
                    // The bean's JSON is passed to AesEncryptor with a decoded value and both
                    // identifiers; the returned string becomes signE.
                    String signE = AesEncryptor.getInstance().encryptToHex(json, StringDecoder.decode(""), mdidOaid, oaid);
                    callbackBean.setSignE(signE);
                    callbackBean.setCode(0);
                } catch (Exception e) {
                    // An exception from the provider lookups or the encryptor still falls through
                    // to the post below, now with code 1.
                    e.printStackTrace();
                    callbackBean.setCode(1);
                }

                AdSdkFacade.postPairEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping().create().toJson(callbackBean));
            }
        });
    }
}

/*
 * Fetches reward data by posting to a fixed path under this controller's function name. The
 * response is parsed as Award and handed to the caller's callback.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import unnamed.Callback3;
import unnamed.Result2;

/**
 * 激励信息
 */
public class AwardNetController extends BaseNetController {

    public AwardNetController(Context appContext) {
        super(appContext);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }


    public void fetchAward(Callback3<Result2<Award>> callback) {
        post(getTag(), StringDecoder.decode(""), Award.class, null, callback);
    }
}

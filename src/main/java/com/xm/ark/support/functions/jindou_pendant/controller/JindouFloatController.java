/*
 * Singleton that asks JindouFloatNetController for the pendant reward and parses the JSON reply
 * into JindouFloatConfig with fastjson. It reports the config, or the error message, to the
 * listener on the UI thread.
 */
package com.xm.ark.support.functions.jindou_pendant.controller;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;

/**
 * 金豆挂件：看完视频后领取金豆
 */
public final class JindouFloatController {
    private static volatile JindouFloatController instance;
    private final JindouFloatNetController netController;

    private JindouFloatController() {
        // Built from the SDK's application object instead of a caller's context, so getInstance
        // needs no argument.
        netController = new JindouFloatNetController(AdSdkFacade.getApplication());
    }

    public static JindouFloatController getInstance() {
        if (instance == null) {
            synchronized (JindouFloatController.class) {
                if (instance == null) {
                    instance = new JindouFloatController();
                }
            }
        }
        return instance;
    }

    public void requestReward(ICommonRequestListener<JindouFloatConfig> listener) {
        netController.requestReward(response -> {
            // Parsing happens before the switch to the UI thread, and only the listener call runs
            // there.
            JindouFloatConfig config = JSON.parseObject(response.toString(), JindouFloatConfig.class);
            ThreadUtils.runInUIThread(() -> listener.onSuccess(config));
        }, error -> ThreadUtils.runInUIThread(() -> listener.onFail(error.getMessage())));
    }
}

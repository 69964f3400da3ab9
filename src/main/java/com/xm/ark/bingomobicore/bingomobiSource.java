/*
 * Ad source that starts the Meishu AdSdk. Its ads are never cached, and only position type 2
 * counts as video. init resolves an app id, calls AdSdk.init, and only after that reports success
 * through initSucceed.
 */
package com.xm.ark.bingomobicore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

@Keep
public class bingomobiSource extends AdSource {

    @Override
    public boolean canCache(int sourceAdPositionType) {
        return false;
    }

    @Override
    public boolean isVideoAd(int sourceAdPositionType) {
        return sourceAdPositionType == 2;
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        String adSource = StringDecoder.decode("");
        // The app id is the explicit getBingomobiAppId value if set; otherwise it is the first key
        // registered for this source in params.
        String appId = params.getBingomobiAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = params.getKeysByAdSource(adSource);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }
        String logStr = StringDecoder.decode("") + appId;
        // With no app id from either place, init returns early, the SDK is not started and
        // initSucceed is never called.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Test mode is always off, debug output follows params.isDebug(), and downloadConfirm is
        // passed as 0.
        AdSdk.init(context, new MSAdConfig.Builder()
                .appId(appId)
                .isTest(false)
                .enableDebug(params.isDebug())
                .downloadConfirm(0)
                .build());
        initSucceed();
    }
}

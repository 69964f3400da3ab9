/*
 * A PlatformAdLoader subclass whose failure handler formats a Locale.CHINA description of the
 * failing ad. The description uses the class name, scene id, position id and a source label chosen
 * from the inherited sourceType or adPlatform. Construction and loading go through the parent
 * loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

/**
 * 在加载失败时组装失败描述的广告加载器.<br/>
 *
 */
public class FailureReportingAdWorker extends PlatformAdLoader {

    protected FailureReportingAdWorker(Context context, AdSource configItem,
                                       PositionConfigBean.PositionConfigItem positionConfigItem,
                                       IAdListener adListener, AdWorkerParams adWorkerParams,
                                       String sceneAdId) {
        super(context, configItem, positionConfigItem, adListener, adWorkerParams, sceneAdId);

        StringDecoder.decode("");
        String message = StringDecoder.decode("") + sourceType;
    }

    @Override
    public void loadAfterInit() {
        super.loadAfterInit();
    }

    @Override
    protected void onLoadAdFailed(String errorMsg) {
        String formatSourceType;
        if (TextUtils.isEmpty(sourceType) || StringDecoder.decode("").equals(this.sourceType)) {
            formatSourceType = adPlatform;
        } else {
            formatSourceType = sourceType;
        }
        // Locale.CHINA fixes formatting regardless of the device locale. The class name,
        // sceneAdId, positionId and the chosen label are supplied as arguments to the decoded
        // format string.
        String desc = String.format(
                Locale.CHINA,
                StringDecoder.decode(""),
                FailureReportingAdWorker.class.getSimpleName(),
                sceneAdId,
                positionId,
                formatSourceType
        );
    }
}

/*
 * Feed ad worker whose show step hands the activity to the Meishu native ad and then renders it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class NativeVideoAdWorker extends RecyclerFeedSource {

    public NativeVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams,sceneAdId);

    }

    /**
     * nativeAdData must be a MeishuRecyclerNativeAd or the cast throws; the activity is set before
     * rendering starts.
     */
    @Override
    public void doShow(Activity activity) {
        ((MeishuRecyclerNativeAd)nativeAdData).setActivity(activity);
        //展示
        renderNativeInteraction(activity);
    }


}

/*
 * Builds AdWorkerExt instances; createWorker is the short form that wraps the position id in a new
 * SceneAdRequest and passes null parameters.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

/**
 * 创建广告位的 AdWorkerExt（带激励视频风控的 AdWorker）
 */
public class AdWorkerFactory {

    public static AdWorkerExt createAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        return new AdWorkerExt(activity, request, params);
    }

    public static AdWorkerExt createWorker(Activity activity, String adPosition) {
        return createAdWorker(activity, new SceneAdRequest(adPosition), null);
    }
}

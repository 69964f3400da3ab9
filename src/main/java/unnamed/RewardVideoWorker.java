/*
 * Reuses GdtRewardVideoAdWorker's loading and showing unchanged and only reports its ad source
 * type as REWARD_VIDEO.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class RewardVideoWorker extends GdtRewardVideoAdWorker {
    public RewardVideoWorker(Context context, AdSource sourceObj, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, sourceObj, positionConfigItem, adListener, adWorkerParams, tag);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}

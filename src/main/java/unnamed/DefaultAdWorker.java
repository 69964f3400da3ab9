/*
 * Adds no behaviour of its own. It passes every constructor argument unchanged to
 * RecyclerFeedSource, so all loading and showing come from that parent.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class DefaultAdWorker extends RecyclerFeedSource {

    public DefaultAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSourceId);
    }


}

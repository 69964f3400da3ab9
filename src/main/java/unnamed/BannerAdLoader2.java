/*
 * A deprecated banner loader that never loads an ad. After init it records a load failure with
 * code -100 and hands over to the next source via loadNext, and it opts out of caching. Showing
 * only makes the banner container from params visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader2 extends AdLoader {
    private final AtomicBoolean initialized = new AtomicBoolean(false);


    /**
     * 构造函数
     *
     * @param position
     */
    public BannerAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem position, IAdListener listener,
                           AdWorkerParams params, String tag) {
        super(context, source, position, listener, params, tag);
    }

    @Override
    protected void loadAfterInit() {
        loadFailStat(-100, StringDecoder.decode(""));
        loadNext();
    }

    @Override
    public boolean isSupportCache() {
        return false;
    }

    @Override
    protected void doShow(Activity act) {
        // Requires params to carry a banner container; this loader adds nothing to it.
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

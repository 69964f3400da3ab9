/*
 * Base for ad loaders whose platform SDK needs an Activity. A subclass calls
 * checkActivityAvailable before loading, goes on only when it returns true, and then uses the
 * stored activity. Show failures go through notifyShowFailed so that both listener kinds hear of
 * them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * A loader whose SDK loads with an activity: it takes the activity in front, or fails the load when
 * there is none.
 */
public abstract class ActivityAdLoader extends AdLoader {

    /**
     * Set only by checkActivityAvailable; null until that succeeds, and afterwards it holds the
     * last activity taken.
     */
    protected Activity activity;
    /** Code and message of the last platform error, reported when the load fails. */
    protected int retryCount;
    protected String tag;

    public ActivityAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                            IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    /** Takes the activity in front; without one the load fails and the next loader goes on. */
    protected boolean checkActivityAvailable() {
        Activity top = AdSdkFacade.getTopActivity();
        // A finishing or destroyed activity is handled the same as no activity at all.
        if (top == null || top.isFinishing() || top.isDestroyed()) {
            loadFailStat(StringDecoder.decode(""));
            loadNext();
            return false;
        }
        activity = top;
        return true;
    }

    protected void notifyShowFailed(int code, String message) {
        showFailStat(code + StringDecoder.decode("") + message);
        // IAdListener2 listeners get the code and message as ErrorInfo; other listeners get the
        // no-argument call, and a null listener gets nothing, though the statistic is still
        // recorded.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }
}

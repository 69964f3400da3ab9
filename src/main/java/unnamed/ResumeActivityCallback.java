package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.tool.bucket.SdkInitializer;
import com.obraren.tool.utils.AppInfoUtils;

/**
 * @see Activity
 */
public class ResumeActivityCallback implements AppLifecycleDispatcher.ActivityListener {

    @Override
    public void onCreated(Activity activity) {
        if (!TextUtils.isEmpty(AdConfig.getAppKey()) && !AdConfig.isAppBlocked() && !SdkInitializer.getConfig().isUserIdentified() && AdConfig.isEnabled() && !AdConfig.isTestDevice()) {
            if (SdkInitializer.getConfig().getIgnoredActivities() == null
                    || !SdkInitializer.getConfig().getIgnoredActivities().contains(activity.getClass())) {
                AppInfoUtils.hideFromRecents(activity, SdkInitializer.getConfig().getIgnoredActivities());
            }
        }
    }

    @Override
    public void onResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
    }
}

/*
 * A single static method forwards the activity to AdSdkFacade.openLaunchPage, and the class can't
 * be instantiated.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdSdkFacade;

/** The launch flow's splash step: the ad SDK's launch page (AdSdkFacade.openLaunchPage). */
public final class SplashHelper {

    private SplashHelper() {
    }

    public static void openSplash(Activity activity) {
        AdSdkFacade.openLaunchPage(activity);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The SDK stand-in loads no ad, so the worker is handed a loaded splash; its ad type is given, since
 * the source types that would resolve it are hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
public class KsSplashAdWorkerTest {

    private int showFailures;

    /** A loaded splash that the SDK cannot show tells the caller, so the splash flow goes on. */
    @Test
    public void showErrorReachesTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(new FrameLayout(activity));
        KsSplashAdWorker worker = new KsSplashAdWorker(activity, new UnknownAdSource("KS"),
                new PositionConfigBean.PositionConfigItem(), new EmptyAdListener() {
                    @Override
                    public void onAdShowFailed() {
                        showFailures++;
                    }
                }, params, "1") {
            @Override
            protected AdSourceType getAdSourceType() {
                return AdSourceType.SPLASH;
            }
        };
        Field splashAd = KsSplashAdWorker.class.getDeclaredField("splashAd");
        splashAd.setAccessible(true);
        splashAd.set(worker, new KsSplashScreenAd() {
            @Override
            public int getECPM() {
                return 0;
            }

            @Override
            public View getView(Context context, SplashScreenAdInteractionListener listener) {
                listener.onAdShowError(1, "render failed");
                return null;
            }
        });

        worker.doShow(activity);

        assertEquals(1, showFailures);
    }
}

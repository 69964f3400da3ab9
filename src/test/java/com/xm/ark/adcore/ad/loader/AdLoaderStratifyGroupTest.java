/*
 * Checks that starting a stratify group built from one request and one loader calls that loader's
 * loadAfterInit exactly once. The ad source is a stub whose init reports success at once, and the
 * loader counts loadAfterInit calls in a field instead of loading anything.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderStratifyGroupTest {

    /**
     * Starts at zero for each test, since JUnit makes a fresh instance per test method.
     */
    private int requests;

    /** Starting a group sends its loader's request to the ad source. */
    @Test
    public void startLoadRequestsTheLoader() {
        Context context = RuntimeEnvironment.getApplication();
        AdSource source = new AdSource() {
            @Override
            public String getSourceType() {
                return "test";
            }

            @Override
            public void init(Context context, SceneAdParams params) {
                // Success is reported straight away so the loader never waits on a real SDK
                // starting up.
                initSucceed();
            }
        };
        AdLoader loader = new AdLoader(context, source, new PositionConfigBean.PositionConfigItem(), null, new AdWorkerParams(), "1") {
            @Override
            protected AdSourceType getAdSourceType() {
                return AdSourceType.FEED;
            }

            @Override
            protected void loadAfterInit() {
                requests++;
            }

            @Override
            protected void doShow(Activity activity) {
            }
        };
        AdLoadRequest request = new AdLoadRequest();
        request.setContext(context);
        request.setSlotId("1");

        AdLoaderStratifyGroup.create(request, loader).startLoad();
        // Idling runs whatever startLoad posted to the main looper before the count is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, requests);
    }
}

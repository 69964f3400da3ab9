/*
 * Sends a JSON route and a scheme URL through AdSdkFacade.launchPage and uses the application's
 * Robolectric shadow to check that no activity is started. The first call must still update the
 * extra channel. LaunchChain.launch is also called directly to confirm the chain returns false
 * when no handler takes the param.
 */
package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.xm.ark.adcore.core.AdSdkFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A launch param (route JSON or scheme) handed to AdSdkFacade.launchPage: its ad part sets the extra
 * channel (and would open the main page, which the app's ad params do not name); then it runs down the
 * handler chain. Every handler matches its action against a hidden name, so none takes it and the chain
 * ends at its fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Test
    public void adPartSetsTheChannelAndNoHandlerTakesAHiddenAction() {
        Application app = RuntimeEnvironment.getApplication();

        // hidden keys are empty: the ad part {"": "true"} carries the channel and the open-main flag
        AdSdkFacade.launchPage(app, "{\"\":{\"\":true}}");
        // The channel reads back as the text "true" although the JSON value is a boolean, so the
        // ad part's value is stored as a string.
        assertEquals("true", AdSdkFacade.getExtraChannel());
        // the chain's handlers (route JSON, scheme, wheel, sign-in dialog, app link ...) open nothing
        assertNull(shadowOf(app).getNextStartedActivity());

        // a route JSON with an action and a page param, and a scheme URL: nothing opens
        AdSdkFacade.launchPage(app, "{\"\":\"page\",\"x\":{\"url\":\"https://a.b/c\"}}");
        // getNextStartedActivity returns null only when no start is queued at all, so the single
        // check after both calls covers the route JSON and the scheme URL together.
        AdSdkFacade.launchPage(app, "step://open?page=wheel");
        assertNull(shadowOf(app).getNextStartedActivity());
        // Called directly, without launchPage's ad handling, the chain returns false; the boolean
        // tells whether any handler took the param.
        assertFalse(LaunchChain.launch(app, "{\"\":{\"\":true}}"));
    }
}

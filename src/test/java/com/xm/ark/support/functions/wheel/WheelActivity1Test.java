package com.xm.ark.support.functions.wheel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The wheel page hosts the wheel fragment, which lays out the wheel; its start and return buttons answer.
 */
@RunWith(RobolectricTestRunner.class)
// no native signing library on the JVM: in the sandbox its load and native calls do nothing,
// so the page's requests go out unsigned and fail through the code's own error branch
@Config(instrumentedPackages = "com.xm.ark.encode")
public class WheelActivity1Test {

    @Test
    public void wheelPageShowsWheelFragment() {
        // the ad SDK's start registers the module services the wheel's requests read
        ModuleService.init(RuntimeEnvironment.getApplication());
        WheelActivity1 activity = Robolectric.buildActivity(WheelActivity1.class).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(WheelFragment.class.getSimpleName());
        assertTrue(fragment instanceof WheelFragment);
        assertTrue(fragment.isAdded());
        // no wheel data (the server is out of reach): the start button tells there is no chance left
        fragment.getView().findViewById(R.id.sceneAdSdk_startBtn).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        fragment.getView().findViewById(R.id.sceneAdSdk_returnBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}

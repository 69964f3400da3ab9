/*
 * Robolectric test that drives each of six proxy activities through setup and checks it reached
 * RESUMED. It then pauses, stops and destroys each one, so a crash on the way in or out fails the
 * test.
 */
package com.jalvinix.server.ctserect.huyimagicoapath;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.jalvinix.server.ctserect.huyimagicoapath.qefdxi8.Khfyoi8Activity;
import com.jalvinix.server.ctserect.huyimagicoapath.qhfvbz25.Jgrfpz25Activity;
import com.jalvinix.server.ctserect.huyimagicoapath.qmsjix23.Oydvdx23Activity;
import com.jalvinix.server.ctserect.huyimagicoapath.replfb1.Mdrwpb1Activity;
import com.jalvinix.server.ctserect.huyimagicoapath.tdpepu20.Bphjeu20Activity;
import com.jalvinix.server.ctserect.huyimagicoapath.tomkwcb28.Xhazbcb28Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Without a plugin behind them (the plugin names are hidden), the proxy activities run their own
 * lifecycle through to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginProxyActivitiesTest {

    @Test
    public void proxyActivitiesRunWithoutAPlugin() {
        Class<?>[] activities = {Khfyoi8Activity.class, Jgrfpz25Activity.class, Oydvdx23Activity.class,
                Mdrwpb1Activity.class, Bphjeu20Activity.class, Xhazbcb28Activity.class};
        // The array holds Class<?>, so each entry is cast, unchecked, to a FragmentActivity class
        // before buildActivity.
        for (Class<?> type : activities) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends FragmentActivity> controller =
                    Robolectric.buildActivity((Class<? extends FragmentActivity>) type).setup();
            // The simple name is the failure message, so a failing run names the activity that
            // stopped short of RESUMED.
            assertEquals(type.getSimpleName(), Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
            controller.pause().stop().destroy();
        }
    }
}

/*
 * Opens the wheel through SupportService, rebuilds WheelActivity1 from the started intent and
 * idles the main looper. It then finds WheelFragment under its simple class name as tag. Clicking
 * start must produce a toast, and clicking return must finish the page.
 */
package com.xm.ark.support.functions.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The support service opens the wheel page, which hosts the wheel fragment, which lays out the wheel; its start and return buttons answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelActivity1Test {

    @Test
    public void wheelPageShowsWheelFragment() {
        new SupportService().openWheel("channel", new SceneAdPath());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WheelActivity1.class.getName(), started.getComponent().getClassName());
        WheelActivity1 activity = Robolectric.buildActivity(WheelActivity1.class, started).setup().get();
        // Idling runs anything posted to the main looper during setup, such as pending fragment
        // work, before the fragment is looked up.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The lookup depends on the page adding the fragment with its simple class name as the
        // tag; a different tag would return null and fail the instanceof check.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(WheelFragment.class.getSimpleName());
        assertTrue(fragment instanceof WheelFragment);
        assertTrue(fragment.isAdded());
        // no wheel data (the server is out of reach): the start button tells there is no chance left
        fragment.getView().findViewById(R.id.sceneAdSdk_startBtn).performClick();
        // getLatestToast only shows that a toast was made; its text is not checked.
        assertNotNull(ShadowToast.getLatestToast());
        // The return view lives inside the fragment's layout, yet clicking it must finish the
        // hosting activity.
        fragment.getView().findViewById(R.id.sceneAdSdk_returnBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Hosts TrafficMineFragment and TrafficMineHwFragment, each in a fresh FragmentActivity. It checks
 * that their links have click listeners and that the feedback link starts PermissionGuideActivity.
 * show() commits a fragment and returns its root view, on which the feedback check then clicks.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.xm.trafficpocket.ui.TrafficMineHwFragment;
import com.zensaza.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The traffic "mine" tabs show their links (feedback, agreement, settings); the first feedback tap
 * goes through the storage permission guide.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficMineFragmentTest {

    private View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs synchronously, so requireView() below already has the view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    private void assertFeedbackGoesThroughThePermissionGuide(View root) {
        root.findViewById(R.id.feedback_view).performClick();
        // Read from the application's shadow, which records starts made from any context in the
        // app, including the host activity.
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsItsLinks() {
        View root = show(new TrafficMineFragment());
        // hasOnClickListeners only proves that a listener is set, not what it opens.
        assertTrue(root.findViewById(R.id.agreement_view).hasOnClickListeners());
        assertTrue(root.findViewById(R.id.setting_view).hasOnClickListeners());
        assertFeedbackGoesThroughThePermissionGuide(root);
    }

    @Test
    public void hwMineTabShowsItsLinks() {
        View root = show(new TrafficMineHwFragment());
        assertTrue(root.findViewById(R.id.setting_view).hasOnClickListeners());
        assertTrue(root.findViewById(R.id.about_view).hasOnClickListeners());
        assertFeedbackGoesThroughThePermissionGuide(root);
    }
}

package com.quavafen.stepaward.base.utils.ext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.fragment.TestFlowSpeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A fragment route opened by its plain path, as MainTabPresenter opens its tab pages: ARouter's
 * (jetified) runtime hands back the AndroidX fragment, which shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRouteTest {

    @Test
    public void fragmentRouteByPlainPathShowsItsPage() {
        Fragment fragment = RouterKt.newFragment("/traffic/TestFlowSpeedFragment");
        assertTrue(fragment instanceof TestFlowSpeedFragment);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(host.findViewById(R.id.nearby_speed_button));
    }
}

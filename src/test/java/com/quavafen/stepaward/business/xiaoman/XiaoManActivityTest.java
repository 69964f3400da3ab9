package com.quavafen.stepaward.business.xiaoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obraren.stepaward.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Xiaoman content page: the scene id comes in the intent (under its hidden key, handed back
 * as given: ""); the content SDK answers the scene page that fills the page.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoManActivityTest {

    @Test
    public void sceneIdPutsTheScenePageInTheContentAndItsTitleInTheBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoManActivity.class).putExtra("", "scene-1");
        XiaoManActivity activity = Robolectric.buildActivity(XiaoManActivity.class, intent).setup().get();

        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.layout_content));
        activity.onReceivedTitle("Play");
        assertEquals("Play", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.onFinishActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASceneTheBackArrowClosesThePage() {
        XiaoManActivity activity = Robolectric.buildActivity(XiaoManActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.layout_content));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Builds SettingActivity from an intent carrying a SettingBean with push messages on and privacy
 * off, and checks that the matching panels are shown or hidden. It then clicks the notification
 * switch and checks the stored flag, and finally clicks back and expects the page to finish.
 */
package com.xm.ark.support.functions.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings page shows the panels its setting bean asks for; the notification switch is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingPageShowsItsPanelsAndKeepsTheNotificationSwitch() {
        SettingBean bean = new SettingBean();
        bean.setShowPushMessage(true);
        bean.setShowPrivacy(false);
        // The bean goes into the Intent as an extra under SETTING_CONFIG, and the page reads it
        // during setup.
        Intent intent = new Intent().putExtra(SettingActivity.SETTING_CONFIG, bean);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_panel).getVisibility());
        // With privacy off, the panel is GONE rather than INVISIBLE, so it takes no space in the
        // layout.
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_panel).getVisibility());

        activity.findViewById(R.id.setting_open_notification).performClick();
        // the preference file and key are hidden strings (""), as the page writes them
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE)
                .getBoolean("", false));

        // The back view finishes the page itself rather than relying on a system back press.
        activity.findViewById(R.id.setting_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

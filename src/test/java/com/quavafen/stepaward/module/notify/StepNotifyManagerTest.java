/*
 * Works on the StepNotifyManager singleton and on NotifyTransplantActivity, whose static showing
 * state ties the two together. The first test shows a notification and then runs the close intent
 * through the pass-through page. The second opens and destroys that page around two calls to
 * startPeriodicNotify and watches the stored refresh time change.
 */
package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.fragment.app.FragmentActivity;

import com.obraren.tool.utils.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The step notification: its close button passes through NotifyTransplantActivity, which takes the
 * notification away; the periodic refresh waits while that page is open. The refresh time sits under
 * a hidden key (handed back as given: "").
 */
@RunWith(RobolectricTestRunner.class)
public class StepNotifyManagerTest {

    /**
     * The same Robolectric application serves as context for the notification, the notification
     * manager lookup and the periodic refresh.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void closeButtonTakesTheNotificationAway() {
        // The layout comes from getLayoutRes(12); the test needs only some valid layout so that
        // showNotification can post, and the shadow count of 1 then confirms the post.
        StepNotifyManager.INSTANCE.showNotification(app,
                new RemoteViews(app.getPackageName(), StepNotifyManager.INSTANCE.getLayoutRes(12)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        // createIntent(14) gives the close action; the component check shows that it targets the
        // pass-through activity.
        Intent close = StepNotifyManager.INSTANCE.createIntent(14, app);
        assertEquals(NotifyTransplantActivity.class.getName(), close.getComponent().getClassName());
        // Building the activity with that intent and running setup() is enough: by the time setup
        // returns, the notification is cancelled and the page is finishing, so the page does its
        // work during its start lifecycle.
        NotifyTransplantActivity page = Robolectric.buildActivity(NotifyTransplantActivity.class, close).setup().get();

        assertEquals(0, shadowOf(manager).size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void periodicRefreshWaitsWhileThePassThroughPageIsOpen() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only create() runs, leaving the page in its created state. That state makes
        // NotifyTransplantActivity report itself as showing during the first startPeriodicNotify.
        ActivityController<NotifyTransplantActivity> page = Robolectric.buildActivity(NotifyTransplantActivity.class).create();

        StepNotifyManager.startPeriodicNotify(app, owner);
        // Zero means the refresh did not run and stored no time while the page was open.
        assertEquals(0L, MmkvStore.getLong(""));

        // Destroying the page clears its showing state; the second call then goes ahead and stores
        // a non-zero refresh time.
        page.destroy();
        assertFalse(NotifyTransplantActivity.isShowing());
        StepNotifyManager.startPeriodicNotify(app, owner);
        assertNotEquals(0L, MmkvStore.getLong(""));
    }
}

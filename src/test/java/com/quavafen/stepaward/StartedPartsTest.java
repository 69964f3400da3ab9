/*
 * Checks work the app does at start-up and when the main screen is created, each in its own test
 * against the Application Robolectric builds from the manifest. The permission test waits for
 * start-up to hand the application to RomPermissionManager, then opens the permission list page.
 * The other two build MainActivity and read what it left behind: the stored refresh time,
 * notifications, dynamic shortcuts, and the widget refresh service it starts. That service's
 * repeating loop is counted through a test widget view generator.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.tool.utils.MmkvStore;
import com.quavafen.stepaward.module.main.MainActivity;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.PermissionListHelper;
import com.test.rommatch.util.RomPermissionManager;
import com.xm.ark.support.functions.widget.AppWidgetUpdateService;
import com.xm.ark.support.functions.widget.BaseWidgetView;
import com.xm.ark.support.functions.widget.NewAppWidget;
import com.xm.ark.support.functions.widget.WidgetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The first-commit parts that the app's start runs: the Application's start-up (permission guides;
 * the keep-alive sync account is in unnamed.KeepAliveTest) and the main screen's (launcher shortcuts,
 * widget refresh service, resident step notification).
 */
@RunWith(RobolectricTestRunner.class)
public class StartedPartsTest {

    /**
     * Robolectric creates and starts the manifest's Application before each test, so its start-up
     * work has already begun when a test body runs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startUpPreparesThePermissionListPage() throws Exception {
        // the list is read on a worker thread and handed to the permission manager on the main thread
        for (int i = 0; i < 200 && RomPermissionManager.getInstance().getContext() != app; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(app, RomPermissionManager.getInstance().getContext());
        // opened from its manifest entry: it resumes, its progress list holds the permissions the start-up read
        PermissionListActivity page = Robolectric.buildActivity(PermissionListActivity.class,
                new Intent(app, PermissionListActivity.class)).setup().get();
        assertFalse(page.isFinishing());
        RecyclerView progress = page.findViewById(com.test.rommatch.R.id.permissionopenprogress_list);
        // Four rows, equal to what getAllPermissions returns, so the page lists exactly the
        // helper's permissions.
        assertEquals(4, progress.getAdapter().getItemCount());
        assertEquals(PermissionListHelper.getAllPermissions().size(), progress.getAdapter().getItemCount());
    }

    @Test
    public void mainScreenRefreshesTheStepNotification() {
        // the last refresh time sits under a hidden key (""): none kept yet
        MmkvStore.putLong("", 0L);
        // Creating the main screen runs the refresh, which must overwrite the zero just stored.
        Robolectric.buildActivity(MainActivity.class).setup();

        assertNotEquals(0L, MmkvStore.getLong(""));
        // AdConfig.isEnabled() (true unless the server says otherwise) keeps the notification hidden
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // the shortcut ids are hidden strings: ShortcutInfo refuses an empty id and no shortcut is set
        assertTrue(app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
    }

    @Test
    public void mainScreenStartsTheWidgetRefreshLoop() {
        // Counts bindViews calls, one per widget refresh.
        AtomicInteger views = new AtomicInteger();
        // Installs a widget view whose only effect is counting binds; updateWidget does nothing.
        WidgetApi.setWidgetViewGenerator(new BaseWidgetView() {
            @Override
            protected void bindViews(RemoteViews remoteViews) {
                views.incrementAndGet();
            }

            @Override
            protected int getLayoutRes() {
                // Returns the library's own widget layout.
                return com.xm.ark.support.R.layout.new_app_widget;
            }

            @Override
            public void updateWidget(Object widgetData) {
            }
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Only the first recorded service start is checked, and it must be the widget refresh
            // service.
            Intent started = shadowOf(main).getNextStartedService();
            assertEquals(AppWidgetUpdateService.class.getName(), started.getComponent().getClassName());

            // Robolectric only records the start, so the service is run by hand; startCommand(0,
            // 1) passes no flags and start id 1.
            ServiceController<AppWidgetUpdateService> service =
                    Robolectric.buildService(AppWidgetUpdateService.class, started).create().startCommand(0, 1);
            // One bind after the first idle, so the refresh runs once as soon as the service
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, views.get());
            // Within three more seconds of looper time exactly one more refresh comes; after
            // destroy, another three seconds add none, so destroying the service ends the loop.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(2, views.get());
            service.destroy();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(2, views.get());
        } finally {
            // Clears the static widget update listener even when an assertion fails, so the next
            // test starts without one.
            NewAppWidget.setIWidgetUpdateListener(null);
        }
    }
}

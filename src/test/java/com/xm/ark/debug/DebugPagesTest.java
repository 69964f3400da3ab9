/*
 * Each debug entry builds its page by starting a DebugPanelActivity: DebugMenu, AdShowDebug,
 * ADLogPageDebug, CheckShowDebug, or AdSdkFacade.showDebugPanel. openPanel pops that start from
 * the queue of started intents and brings the panel up. Controls are located by find, a recursive
 * search by type, and edit drives an item's button through its AlertDialog. The tests then check
 * each page's effect: the edited android id that Machine reports, a log switch changing
 * LogManagement, and test pages receiving the number typed in.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The debug menu and the pages it opens (log switches, ad show test, check page), each from its own entry.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {

    /**
     * JUnit creates a new instance for each test, so this initialiser gives every test the current
     * Robolectric Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private DebugPanelActivity openPanel() {
        // Pops the oldest queued start from the application shadow; each call consumes one, so a
        // second openPanel sees only a panel started after the first.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DebugPanelActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DebugPanelActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, pre-order search: the root is added before its children, so results follow
     * layout order. That is why tests can pick items by index, such as the first Button being the
     * edit group's first item.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Presses an edit item's button and confirms the value in its dialog. */
    private static void edit(Button button, String value) {
        button.performClick();
        // The latest dialog is the one the click just opened; the value goes into its first
        // EditText.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles after confirming, so any work the positive button posted has run before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuOpensThePanelWhoseFirstGroupOpensTheLogPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkFacade.showDebugPanel(activity);
        shadowOf(Looper.getMainLooper()).idle();
        DebugPanelActivity menu = openPanel();

        // groups: ad log (a link), device information, edit, ad show (a link), checks (a link)
        ViewGroup content = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) content.getChildAt(0);
        assertTrue(list.getChildAt(0).hasOnClickListeners());
        list.getChildAt(0).performClick();
        // The ad log page opens as a second panel, popped here, and holds 15 switches, the same
        // count that logSwitchTurnsALogOnForTheLogManagement checks.
        assertEquals(15, find(openPanel().getWindow().getDecorView(), Switch.class).size());
    }

    @Test
    public void androidIdEditedInTheMenuIsTheOneTheSdkReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DebugMenu.showMenu reaches the same panel as showDebugPanel.
        new DebugMenu(activity).showMenu();
        shadowOf(Looper.getMainLooper()).idle();
        DebugPanelActivity menu = openPanel();

        // the edit group's first item: the android id
        edit(find(menu.getWindow().getDecorView(), Button.class).get(0), "a1b2c3");
        // Machine.getAndroidId returns the edited value, so the value set in the menu is the one
        // the SDK reads.
        assertEquals("a1b2c3", Machine.getAndroidId(app));
    }

    @Test
    public void splashTestEntryOpensTheSplashTestPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // show3 opens the ad show page, whose first button belongs to the splash item.
        new AdShowDebug(activity).show3();
        DebugPanelActivity panel = openPanel();

        edit(find(panel.getWindow().getDecorView(), Button.class).get(0), "77");
        // The splash page is started from the panel, so its intent is read from the panel's shadow
        // rather than the application's.
        Intent intent = shadowOf(panel).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SplashTestActivity.class.getName(), intent.getComponent().getClassName());
        SplashTestActivity splash = Robolectric.buildActivity(SplashTestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The number typed into the dialog, 77, appears as the splash page's test_ad_num text.
        assertEquals("77", ((TextView) splash.findViewById(R.id.test_ad_num)).getText().toString());
    }

    @Test
    public void logSwitchTurnsALogOnForTheLogManagement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ADLogPageDebug(activity).show();
        DebugPanelActivity panel = openPanel();

        List<Switch> switches = find(panel.getWindow().getDecorView(), Switch.class);
        assertEquals(15, switches.size());
        // The third switch (index 2) is HIGH_ECPM, recognised by its label starting with the enum
        // name; before the click that log is disabled.
        Switch highEcpm = switches.get(2);
        assertTrue(highEcpm.getText().toString().startsWith(LogConfigE.HIGH_ECPM.name()));
        assertTrue(LogManagement.getInstance().isDisEnable(LogConfigE.HIGH_ECPM.getValue()));

        // One click turns the switch on, and the change reaches both ADLogPageDebug's enabled list
        // and LogManagement.
        highEcpm.performClick();

        assertTrue(Arrays.asList(ADLogPageDebug.getEnabledLogConfigs()).contains(LogConfigE.HIGH_ECPM));
        assertFalse(LogManagement.getInstance().isDisEnable(LogConfigE.HIGH_ECPM.getValue()));
    }

    @Test
    public void feedTestEntryOpensTheFeedTestPageForItsPositionAndItsCloseLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdShowDebug(activity).show3();
        DebugPanelActivity panel = openPanel();

        // items: splash, feed, ad load, ad info; the feed item's button opens its edit dialog
        List<Button> buttons = find(panel.getWindow().getDecorView(), Button.class);
        // Only three of the listed items carry a button; index 1 opens the feed item's dialog.
        assertEquals(3, buttons.size());
        edit(buttons.get(1), "123");

        // Unlike the splash page, the feed page's start is queued on the original activity's
        // shadow, so it is read there.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FeedTestDialogActivity.class.getName(), intent.getComponent().getClassName());
        FeedTestDialogActivity feed = Robolectric.buildActivity(FeedTestDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123", ((TextView) feed.findViewById(R.id.test_ad_num)).getText().toString());
        // iv_close finishes the feed activity directly, with no idle needed.
        feed.findViewById(R.id.iv_close).performClick();
        assertTrue(feed.isFinishing());
    }

    @Test
    public void checkPageListsTheStandardCheckItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CheckShowDebug(activity).showCheckPage();
        DebugPanelActivity panel = openPanel();

        List<String> texts = new ArrayList<>();
        for (TextView view : find(panel.getWindow().getDecorView(), TextView.class)) {
            texts.add(view.getText().toString());
        }
        // The page shows the whole text returned by StandardCheckManager.describeItems in a single
        // view, matched exactly against the texts found.
        assertTrue(texts.contains(com.xm.ark.standard.StandardCheckManager.describeItems()));
    }
}

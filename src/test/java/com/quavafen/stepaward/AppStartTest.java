/*
 * Boots the app through its real start path under Robolectric with native graphics and drives it
 * to the main screen; a second test checks the main screen's tab bar and step page on their own.
 * drive is the shared engine: each round it advances the main looper and, if asked, taps the
 * privacy dialog's agree button. It also follows every activity start recorded on the current
 * activity or the application, building each one with start. StepPrinter and step print a trace of
 * lifecycle and driver events, and writeScreen renders the reached screen to a PNG.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.lauch.LaunchAdActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.support.functions.idiom_answer.IdiomAnswerFragment;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import noah.web.FakeFragment;
import unnamed.UserSettings;

/**
 * Starts the app as the system would: the manifest's Application (created by Robolectric), then
 * the launcher activity of the manifest, following each activity it starts and tapping the privacy
 * dialog's agree button when it shows. Prints each step and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * The first start: the launcher waits at the privacy dialog until the user agrees, then its flow
     * reaches the main screen; a later shortcut start (LaunchAdActivity) runs the flow again, the
     * agreement kept, and hands the shortcut's extras to the main screen.
     */
    @Test
    public void startsFromTheLauncherToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        step("application " + app.getClass().getName() + " created");
        // Registered after the application exists, so only activity events from here on are
        // printed.
        app.registerActivityLifecycleCallbacks(new StepPrinter());
        // the host has no network: the device reports none, so the server steps take their offline branch
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        step("network: none");
        // Resolves the launcher activity from the manifest instead of naming it; get(0) throws if
        // the manifest declares no launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The resolve result gives only the class name; setting it makes the intent explicit,
        // which start needs because it loads the class from getComponent.
        launcher.setClassName(app, info.activityInfo.name);
        step("launcher " + info.activityInfo.name);

        // Up to 20 rounds, each 100 ms of real time and one second of looper time, with no tap;
        // the app must still be on the launcher with the dialog showing.
        Activity current = drive(start(launcher), false, 20);
        assertTrue("no further than the launcher before agreeing", current instanceof LaunchActivity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The same activity is driven on with tapping enabled; 150 rounds bound this to about 15
        // seconds of real sleep.
        current = drive(current, true, 150);
        // Written before the assertion, so a screenshot exists even when the flow stops short of
        // the main screen.
        writeScreen(current, new File("target/app-start.png"));
        assertTrue("reached " + current.getClass().getName(), current instanceof MainActivity);

        // Started directly rather than through the launcher resolve; the extra must survive the
        // whole flow into the main screen's intent.
        Intent shortcut = new Intent(app, LaunchAdActivity.class).putExtra("target", "withdraw");
        step("shortcut " + LaunchAdActivity.class.getName());
        // tapAgree is false, so the agreement given above must already be kept; otherwise the flow
        // would wait at the dialog and the assertion below would fail.
        current = drive(start(shortcut), false, 150);
        assertTrue("reached " + current.getClass().getName(), current instanceof MainActivity);
        assertEquals("withdraw", current.getIntent().getStringExtra("target"));
    }

    /**
     * Drives the app as the system and a user would: the main looper, every activity the app
     * starts, and (when tapAgree) the privacy dialog's agree button; stops at the main screen.
     */
    private static Activity drive(Activity current, boolean tapAgree, int rounds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The loop also ends once the current activity is a MainActivity, so a caller already on
        // the main screen only gets the final idle.
        for (int i = 0; i < rounds && !(current instanceof MainActivity); i++) {
            // The real sleep gives work on other threads time to post its results to the main
            // looper before that looper is idled.
            Thread.sleep(100);
            // Advances the looper clock one second per round, so delayed posts fire within a few
            // rounds.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The isShowing check keeps a dismissed dialog from being tapped again in later
            // rounds.
            if (tapAgree && dialog != null && dialog.isShowing()) {
                // The button is looked up by the library's resource id; a dialog without that view
                // is left alone.
                View agree = dialog.findViewById(com.xm.ark.R.id.agree);
                if (agree != null) {
                    step("privacy dialog " + dialog.getClass().getName() + ": tap agree");
                    agree.performClick();
                }
            }
            // Starts through the activity are recorded on its shadow, and starts through the
            // application context on the application's. Both are checked so neither path is
            // missed, and only one start is followed per round.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            // An intent without a component cannot be loaded by start, so it is consumed but not
            // followed.
            if (next != null && next.getComponent() != null) {
                step("starts " + next.getComponent().getClassName());
                Activity previous = current;
                current = start(next);
                // Checked after the next activity is built, so a finish called by the previous one
                // during the hand-over is still reported.
                if (previous.isFinishing()) {
                    step(previous.getClass().getSimpleName() + " finished");
                }
            }
        }
        // The activity built in the last round has not been idled yet; this runs what it posted
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /**
     * The main screen shows the tab list its presenter keeps from an earlier start: only tabs that got a page get a
     * button, first tab selected, a tap switches; the step page shows today's steps from the step counter.
     */
    @Test
    public void mainScreenShowsTheKeptTabListAndSwitchesTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adds a step counter sensor so the step page has one to register with; the readings are
        // sent later by hand.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        // Stores a kept tab list of five entries. Going by the expected result, the entry titled
        // None gets no button, and the other four appear ordered by index: Web (0), Steps (2),
        // Fuli (3), Idiom (4).
        new UserSettings(app).setValue("[{\"id\":4,\"type\":1,\"index\":4,\"title\":\"Idiom\"},"
                + "{\"id\":50,\"type\":2,\"index\":0,\"title\":\"Web\"},{\"id\":51,\"type\":3,\"index\":1,\"title\":\"None\"},"
                + "{\"id\":7,\"type\":1,\"index\":2,\"title\":\"Steps\"},{\"id\":0,\"type\":1,\"index\":3,\"title\":\"Fuli\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.main_tab_bar);
        // The tab bar is filled asynchronously; this waits up to 100 rounds of 100 ms for the
        // first button to appear.
        for (int i = 0; i < 100 && tabBar.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expected buttons in bar order, each paired with the fragment class it shows in the main
        // container.
        String[] titles = {"Web", "Steps", "Fuli", "Idiom"};
        Class<?>[] pages = {FakeFragment.class, StepFragment.class, SceneSdkSignFragment.class, IdiomAnswerFragment.class};
        assertEquals(titles.length, tabBar.getChildCount());
        // Before any tap, the first tab's page is already shown.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof FakeFragment);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabBar.getChildAt(i)).getText().toString());
            tabBar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getClass());
            // Index 1 is the Steps tab, whose page reads the step counter.
            if (i == 1) {
                // Counter readings 8000, 8150 and 8420 give today's steps as 8420 - 8000 = 420,
                // with the first reading serving as the baseline.
                for (float reading : new float[] {8000, 8150, 8420}) {
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[] {reading}).build());
                }
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("420", ((TextView) main.findViewById(R.id.tv_today_step)).getText().toString());
            }
        }
    }

    /**
     * Builds the activity named by the intent's explicit component and runs it through setup,
     * passing the intent so its extras reach it; an intent with no component fails here.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Renders the decor view at a fixed 1080 by 1920 pixels. It measures and lays out with exact
     * specs, then draws into an ARGB bitmap that is saved as a PNG, creating the parent directory
     * if it is missing.
     */
    private static void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        step("screen of " + activity.getClass().getSimpleName() + " written to " + file);
    }

    /**
     * Every trace line shares one prefix, so the start sequence can be picked out of the test
     * output.
     */
    private static void step(String text) {
        System.out.println("[app start] " + text);
    }

    /**
     * Prints only create, resume and destroy; the other callbacks stay empty to keep the trace
     * short.
     */
    private static final class StepPrinter implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) { step(a.getClass().getSimpleName() + " created"); }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { step(a.getClass().getSimpleName() + " resumed"); }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { step(a.getClass().getSimpleName() + " destroyed"); }
    }
}

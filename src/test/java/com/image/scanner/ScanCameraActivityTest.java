/*
 * Robolectric test that checks the app's requested permissions include every scanner permission.
 * It then registers a camera activity that answers image-capture intents, taps capture, and checks
 * the started intent's action. Last, it checks that the manifest's queries block names that
 * action.
 */
package com.image.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileReader;
import java.util.Arrays;

/**
 * The scanner's camera on a device: the manifest declares the permissions the scanner asks for, and
 * the capture intent it starts matches the manifest's {@code <queries>}, so a camera app is visible to it
 * from Android 11 on (Robolectric does not filter by package visibility, so the test reads the manifest
 * Robolectric loads).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCameraActivityTest {

    /**
     * Reads the manifest through a path relative to the working directory, so the test must run
     * from the module folder.
     */
    private static boolean queriesMatch(Intent intent) throws Exception {
        XmlPullParser manifest = XmlPullParserFactory.newInstance().newPullParser();
        manifest.setInput(new FileReader("src/main/AndroidManifest.xml"));
        boolean inQueries = false;
        // Walks every parse event, tracking whether it lies between the queries start and end
        // tags. Each action inside becomes a filter holding only that action, matched against the
        // intent; a negative result means no match. The default parser is not namespace aware, so
        // the attribute is read by its full name "android:name".
        for (int event = manifest.getEventType(); event != XmlPullParser.END_DOCUMENT; event = manifest.next()) {
            if (event == XmlPullParser.START_TAG && manifest.getName().equals("queries")) {
                inQueries = true;
            } else if (event == XmlPullParser.END_TAG && manifest.getName().equals("queries")) {
                inQueries = false;
            } else if (inQueries && event == XmlPullParser.START_TAG && manifest.getName().equals("action")
                    && new IntentFilter(manifest.getAttributeValue(null, "android:name")).match(
                    intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(), intent.getCategories(), "queries") >= 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void captureIntentResolvesUnderTheManifestWithTheScannerPermissionsDeclared() throws Exception {
        ScanCameraActivity activity = Robolectric.buildActivity(ScanCameraActivity.class).setup().get();
        // GET_PERMISSIONS fills requestedPermissions from the manifest Robolectric loaded.
        PackageInfo app = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(app.requestedPermissions).containsAll(Arrays.asList(ScanPermissionHolder.INSTANCE.getPermissions())));

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Robolectric's package manager knows no camera app, so one is added with an image-capture
        // filter in the default category. Without it, the capture intent would resolve to nothing.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captures.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, captures);
        activity.findViewById(R.id.tv_capture).performClick();
        // The capture is started for a result, so it is read from the for-result queue, not from
        // getNextStartedActivity.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(queriesMatch(capture));
    }
}

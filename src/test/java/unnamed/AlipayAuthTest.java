/*
 * Exercises AlipayAuth.authorize and AuthManager.login under Robolectric and records the integer
 * code each one hands to its callback. Without an Alipay package, authorize is expected to answer
 * -1 exactly once. When an Alipay activity resolves and the package is installed, the answer that
 * comes back is neither success nor "not installed", and the caller should hear -2. Login is
 * polled on the main looper until its callback fires, and should fail with AuthCode(-2).
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.obraren.tool.auth.AuthCode;
import com.obraren.tool.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Alipay sign-in answers "not authorised", once, when Alipay is absent; a login whose auth string needs
 * the server fails through the code's own failure code.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayAuthTest {

    @Test
    public void authorizeWithoutAlipayAnswersNotAuthorised() {
        // Brings an activity up to resumed, so one is on screen while authorize runs.
        Robolectric.buildActivity(Activity.class).setup();
        List<Integer> codes = new ArrayList<>();
        AlipayAuth.INSTANCE.authorize("auth-info", code -> {
            codes.add(code.getCode());
            // The callback type expects a return value; null is returned because the test only
            // records the code.
            return null;
        });
        // Running the main looper's queued work lets a callback posted there arrive before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing against a one-element list checks both the code and that the callback fired
        // exactly once.
        assertEquals(List.of(-1), codes);
    }

    /** Alipay there, but its answer (4000, no bundle) is neither success nor "not installed": the caller hears a failure. */
    @Test
    public void authorizeAnsweredWithoutBundleFails() {
        Robolectric.buildActivity(Activity.class).setup();
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Auth";
        // Makes the package manager resolve this intent to the Alipay activity, so a lookup finds
        // something to launch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("", Uri.parse("")), alipay);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eg.android.AlipayGphone";
        // installPackage also makes package-info lookups for Alipay succeed, not just intent
        // resolution.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        List<Integer> codes = new ArrayList<>();
        AlipayAuth.INSTANCE.authorize("auth-info", code -> {
            codes.add(code.getCode());
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-2), codes);
    }

    @Test
    public void loginWithoutTheServerFails() throws Exception {
        List<AuthCode> codes = new ArrayList<>();
        AuthManager.INSTANCE.login("", code -> {
            codes.add(code);
            return null;
        });
        // Polls for up to 300 × 100 ms, about 30 seconds, draining the main looper each round so
        // an answer posted there from another thread gets delivered.
        for (int i = 0; i < 300 && codes.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // get(0) throws if no answer came in time, and the comparison relies on AuthCode's equals.
        assertEquals(new AuthCode(-2), codes.get(0));
    }
}

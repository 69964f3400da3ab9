/*
 * Initialises an AliLoginService with the application and starts an authorisation from an
 * activity, recording every success and failure callback. It then polls until a failure arrives
 * and expects exactly one failure and no success.
 */
package com.xm.ark.support.commonsdk.aliapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Alipay login first asks the server for its sign; without the server the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AliLoginServiceTest {

    @Test
    public void loginWithoutTheServerFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliLoginService service = new AliLoginService();
        service.init(RuntimeEnvironment.getApplication());
        List<AliLoginResult> successes = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        service.callAliLoginAuthorize(activity, new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult result) {
                successes.add(result);
            }

            @Override
            public void onLoginFailure(String failMsg) {
                failures.add(failMsg);
            }
        });
        // Polls for at most 300 rounds of 100 ms (30 s). Each round sleeps so background work can
        // end, then idles the main looper so any callback posted there runs on the test thread;
        // the loop stops at the first failure.
        for (int i = 0; i < 300 && failures.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(successes.isEmpty());
        // Exactly one failure is expected, so a repeated report would fail here just as a missing
        // one would.
        assertEquals(1, failures.size());
    }
}

/*
 * Registers two callbacks with NetworkStateReceiver, sends one connectivity broadcast and checks
 * that only the second callback counts it. This shows that a later register replaces the earlier
 * callback.
 */
package com.quavafen.charge.module.networkDataUsage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    /** A connectivity change reaches only the callback registered last. */
    @Test
    @SuppressWarnings("deprecation")
    public void connectivityChangeReachesTheLatestCallback() {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        NetworkStateReceiver.register(context, first::incrementAndGet);
        NetworkStateReceiver.register(context, second::incrementAndGet);

        // CONNECTIVITY_ACTION is deprecated, hence the suppression. The broadcast is delivered
        // through the main looper, so it is idled before the counters are read.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, first.get());
        assertEquals(1, second.get());
    }
}

/*
 * Checks that DelayedMessageScheduler.schedule delivers a message through the given handler and
 * that the thread which sent it finishes afterwards. The handler records the sending thread and
 * releases a latch. The test waits for the send, then joins that thread and expects it to be dead.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DelayedMessageSchedulerTest {

    /** Once its message is sent, the timer's thread ends. */
    @Test
    public void timerThreadEndsAfterTheMessageIsSent() throws InterruptedException {
        AtomicReference<Thread> sender = new AtomicReference<>();
        CountDownLatch sent = new CountDownLatch(1);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                sender.set(Thread.currentThread());
                sent.countDown();
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        };

        DelayedMessageScheduler.schedule(handler, 1, 10);

        assertTrue(sent.await(5, TimeUnit.SECONDS));
        // join waits up to 5 seconds; a sender thread that keeps running leaves isAlive true and
        // fails the test.
        sender.get().join(5000);
        assertFalse(sender.get().isAlive());
    }
}

/*
 * Checks that runInGlobalWorkThread runs its task on a thread other than the main looper's. An
 * empty anonymous subclass with a null view gives a concrete presenter. The task hands its current
 * thread to a one-slot queue, which the test waits on.
 */
package unnamed;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.quavafen.stepaward.base.activity.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /** Work handed to the global work thread runs off the main thread. */
    @Test
    public void globalWorkRunsOffTheMainThread() throws Exception {
        BasePresenter<BaseView> presenter = new BasePresenter<BaseView>(RuntimeEnvironment.getApplication(), null) {
        };
        // A blocking queue passes the Thread object across threads with a happens-before edge, and
        // one slot fits the single task.
        BlockingQueue<Thread> ran = new ArrayBlockingQueue<>(1);
        presenter.runInGlobalWorkThread(() -> ran.add(Thread.currentThread()));
        // poll returns null if nothing arrives within 10 seconds, which assertNotNull then reports
        // as the task never running.
        Thread thread = ran.poll(10, TimeUnit.SECONDS);
        assertNotNull(thread);
        assertNotEquals(Looper.getMainLooper().getThread(), thread);
    }
}

// Stand-in for the device risk-check SDK (risk.device.check.core), which no registry serves. Its
// reports go to the risk server; here they are kept on the device (last report in memory) and sent
// nowhere. State flags are kept in SharedPreferences.
package risk.device.check.core;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;

/** A one-time gate for an SDK start-up step: the steps already called and a latch to wait on. */
public class SyncState {
    public final int step;
    public final SparseBooleanArray calledFlags = new SparseBooleanArray();
    public final CountDownLatch latch = new CountDownLatch(1);

    public SyncState(int step) {
        this.step = step;
    }
}

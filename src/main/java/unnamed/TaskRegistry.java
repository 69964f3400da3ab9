/*
 * A lazily created singleton that holds a fixed list of AdLoaderDelegate tasks and hands work to
 * each one on background threads. runAllTasks gives each delegate a failure callback, and
 * preloadAll passes a shared AdLoader to each delegate's load. Every failure is reported to
 * DeviceActivateManager with the delegate's priority and the failing domain.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

public class TaskRegistry {

    /**
     * Filled only in the constructor and never changed afterward, so the loops iterate a fixed set
     * of six delegates.
     */
    private final List<AdLoaderDelegate> tasks = new ArrayList<>();

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and JVM class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final TaskRegistry INSTANCE = new TaskRegistry();
    }

    public static TaskRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void runLoaderTask(AdLoaderDelegate delegate, AdLoader adLoader) {
        delegate.load(adLoader, new AdLoaderDelegate.LoadErrorListener() {

            @Override
            public void onFail(String domain) {
                // Each load failure is reported with this delegate's priority and the domain that
                // failed.
                DeviceActivateManager.getInstance().reportEvent(delegate.getPriority(), domain);
            }
        });
    }

    private void runTask(AdLoaderDelegate delegate) {
        delegate.setCallback(new AdLoaderDelegate.LoadErrorListener() {

            @Override
            public void onFail(String domain) {
                DeviceActivateManager.getInstance().reportEvent(delegate.getPriority(), domain);
            }
        });
    }

    public void runAllTasks() {
        for (AdLoaderDelegate delegate : tasks) {
            // Each delegate gets its own executor task; the method returns without waiting for any
            // of them.
            CommonCachedExecutors.runInThread(() -> runTask(delegate));
        }
    }

    public void preloadAll(AdLoader adLoader) {
        // A null loader makes the call a no-op, so no task is submitted.
        if (adLoader == null) return;
        for (AdLoaderDelegate delegate : tasks) {
            CommonCachedExecutors.runInThread(() -> runLoaderTask(delegate, adLoader));
        }
    }

    private TaskRegistry() {
        // List order is the order in which tasks are submitted; the first entry is a shared
        // singleton, and the rest are new instances.
        tasks.add(AdEcpmCache.getInstance());
        tasks.add(new EcpmRecorder());
        tasks.add(new EcpmReporter());
        tasks.add(new EcpmReporter2());
        tasks.add(new AdLoadReporter());
        tasks.add(new AttributionCounter());
    }
}

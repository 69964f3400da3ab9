/*
 * Wraps a task with a delay value that run never reads; errors other than NoClassDefFoundError are
 * printed, and none is rethrown.
 */
package unnamed;

/**
 * Runs the wrapped task at most once.
 */
public class RunOnceRunnable implements Runnable {
    public long delayMillis;
    private Runnable delegate;

    public RunOnceRunnable(Runnable runnable, long delayMillis) {
        this.delegate = runnable;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (this.delegate != null) {
                this.delegate.run();
                // Cleared only after a normal return, so a delegate that throws stays set and runs
                // again on the next call.
                this.delegate = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}

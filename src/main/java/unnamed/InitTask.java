/*
 * When run, sets up the sync account using the context held in LaunchConstants.
 */
package unnamed;

public final class InitTask implements Runnable{


    @Override
    public void run() {
        SyncAccountManager.setupAccount(LaunchConstants.context);
    }


}

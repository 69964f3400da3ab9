/*
 * Hands a task to a checker whose class comes from the SDK ad params and returns the checker's
 * verdict. It returns false for a null task or when no checker exists.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkFacade;

public class LaunchPageGate {
    private static Checker<Runnable> launchPageChecker;

    public static boolean dispatchLaunchTask(Runnable task) {
        if (task != null) {
            // The checker is built once and cached. While it stays null, each call retries
            // instantiation, and creation errors are swallowed.
            if (launchPageChecker == null) {
                if (AdSdkFacade.getAdParams() != null && AdSdkFacade.getAdParams().getLaunchPageChecker() != null) {
                    try {
                        launchPageChecker = (Checker<Runnable>) AdSdkFacade.getAdParams().getLaunchPageChecker().newInstance();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (launchPageChecker != null) {
                return launchPageChecker.accept(task);
            }
        }
        return false;
    }
}

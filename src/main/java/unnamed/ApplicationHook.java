/*
 * Sets the shared application context only once: attach does nothing when the application is null
 * or when a context is already held.
 */
package unnamed;

import android.app.Application;

/**
 * Hands the application to the helpers that keep a process-wide context (AppContextHolder).
 */
public class ApplicationHook {

    public void attach(Application application) {
        if (application != null && AppContextHolder.appContext == null) {
            AppContextHolder.appContext = application;
        }
    }
}

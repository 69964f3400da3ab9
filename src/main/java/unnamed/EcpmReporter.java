/*
 * Hands each loader's eCPM, as a string, to the listener passed with it through onFail. A callback
 * given to setCallback is ignored.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * Reports the eCPM of every ad handed to the task registry (as the event's domain).
 */
public class EcpmReporter implements AdLoaderDelegate {

    @Override
    public int getPriority() {
        return 8;
    }

    @Override
    public void load(AdLoader adLoader, LoadErrorListener listener) {
        // A null loader or null listener ends the call with nothing reported.
        if (adLoader == null || listener == null) {
            return;
        }
        listener.onFail(String.valueOf(adLoader.getEcpm()));
    }

    @Override
    public void setCallback(LoadErrorListener callback) {
    }
}

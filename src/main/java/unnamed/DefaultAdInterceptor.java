/*
 * A launch handler whose canLaunch check always returns false for any context and scene ad id.
 */
package unnamed;

import android.content.Context;

public class DefaultAdInterceptor extends ChainedLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String sceneAdId) {
        return false;
    }
}

/*
 * Adapter whose canLaunch always returns false, whatever the context or deep link.
 */
package unnamed;

import android.content.Context;

public class DefaultAdapter extends AdapterBase {
    @Override
    public boolean canLaunch(Context context, String deepLink) {
        return false;
    }
}

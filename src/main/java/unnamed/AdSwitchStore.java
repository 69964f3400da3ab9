/*
 * Keeps one boolean switch in a shared-preferences file opened on the SDK's application context.
 * isSwitchOn reads it as true until setSwitchOn has stored a value.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class AdSwitchStore {

    private final SharePrefenceUtils prefs;

    public AdSwitchStore() {
        prefs = new SharePrefenceUtils(
                AdSdkFacade.getApplication(),
                StringDecoder.decode("")
        );
    }

    public boolean isSwitchOn() {
        return prefs.getBoolean(
                StringDecoder.decode(""),
                true
        );
    }

    public void setSwitchOn(boolean on) {
        prefs.putBoolean(
                StringDecoder.decode(""),
                on
        );
    }
}

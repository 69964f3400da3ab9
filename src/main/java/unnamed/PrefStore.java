/*
 * Keeps one string in a preferences file opened through SharePrefenceUtils on the SDK application;
 * both the file name and the value's key come from StringDecoder.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class PrefStore {

    private final SharePrefenceUtils prefs;

    public PrefStore() {
        String name = com.obraren.step_obraren.StringDecoder.decode("");
        this.prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), name);
    }


    public String getStoredValue() {
        return prefs.getString(com.obraren.step_obraren.StringDecoder.decode(""));
    }

    public void storeValue(String value){
        prefs.putString(com.obraren.step_obraren.StringDecoder.decode(""),value);
    }

}

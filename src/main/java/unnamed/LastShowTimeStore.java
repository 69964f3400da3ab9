/*
 * Holds a last-show timestamp in shared preferences, with an in-memory copy to avoid reading
 * preferences on every call. setLastTime writes to both the preferences and the copy.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class LastShowTimeStore {
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
    private long lastTime = 0;

    public long getLastTime() {
        //上次取值时间间隔大于一定时间时重新取值，否则走缓存
        if (System.currentTimeMillis() - lastTime > 30 * 1000) {
            // Rereads when the held timestamp itself is more than 30 s before now. For example, a
            // value set 40 s ago is read from preferences on every call, while one set 10 s ago is
            // served from memory.
            lastTime = prefs.getLong(StringDecoder.decode(""));
        }
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        prefs.putLong(StringDecoder.decode(""), lastTime);
        this.lastTime = lastTime;
    }

    /**
     * 取值缓存的过期间隔
     */
    public long getExpireDuration() {
        // Matches the 30 s window written into getLastTime; changing one does not change the
        // other.
        return 30 * 1000;
    }
}

/*
 * Reads the status bar height in pixels by reflection on a class and field whose names are decoded
 * at run time, and caches the result in a static field.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class StatusBarUtils {
    /**
     * Status bar height
     */
    private static int statusBarHeight = 0;

    /**
     * Obtain the height of the status bar
     */
    public static int getStatusBarHeight(Resources resources) {
        // Below API 19 the height is reported as 0 without any lookup.
        if (Build.VERSION.SDK_INT >= 19) {//4.4
            return readStatusBarHeight(resources);
        }
        return 0;
    }

    /**
     * By reflection, get or cache the height of the status bar
     */
    private static int readStatusBarHeight(Resources resources) {
        // A value of 0 or less counts as not cached, so a failed or zero lookup is tried again on
        // the next call. Null resources return the cached value, which is 0 the first time.
        if (statusBarHeight <= 0) {
            if (resources != null) {
                try {
                    Class<?> clazz = Class.forName(StringDecoder.decode(""));
                    Object object = clazz.newInstance();
                    // The field's value is turned into text and parsed as an int, then used as the
                    // dimension resource id.
                    statusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(clazz.getField(StringDecoder.decode("")).get(object).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return statusBarHeight;
    }
}

/*
 * Converts between dp and pixels using the system display density, either per call or as read once
 * by an instance.
 */
package unnamed;

import android.content.res.Resources;

public class DisplayUtil {

    public float density;

    public static float pxToDp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return px / density;
    }

    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds positive values to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public DisplayUtil() {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp转px
     */
    public int toPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}

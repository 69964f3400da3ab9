/*
 * Process-wide singleton that sorts the system font scale into three levels and writes a chosen
 * scale into a Resources configuration. The system value is read once, on the first apply call,
 * before this class writes any scale of its own.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.math.BigDecimal;

public class FontScaleManager {

    private float systemFontScale = -1.0F;
    private float fontScale = -1.0F;

    private double roundedScale;

    private FontScaleManager() {
    }

    public static FontScaleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initFontScale(Resources resources) {
        // Reads the system value only while it is still -1; later reads would see the scale that
        // applyFontScale wrote.
        if (systemFontScale == -1.0F) {
            systemFontScale = resources.getConfiguration().fontScale;
            if (fontScale == -1.0F) {
                // Buckets, e.g. 1.0 gives 1, 1.1 gives 1.15 and 1.5 gives 1.30.
                if (systemFontScale <= 1.04) {
                    fontScale = 1F;
                } else if (systemFontScale <= 1.29) {
                    fontScale = 1.15F;
                } else {
                    fontScale = 1.30F;
                }
                // The float 1.15F widens to about 1.14999998, and HALF_UP at two places makes it
                // 1.15.
                roundedScale = (new BigDecimal(fontScale)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
    }

    public Resources resetResources(Resources resources) {
        return applyFontScale(resources, 1.0F);
    }

    public Resources applyFontScale(Resources resources, float fontScale) {
        initFontScale(resources);
        // Skips updateConfiguration when the scale already matches.
        if (resources.getConfiguration().fontScale != fontScale) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public Resources applyScaledResources(Resources resources) {
        return applyFontScale(resources, fontScale);
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final FontScaleManager INSTANCE = new FontScaleManager();
    }

}

package unnamed;

/**
 * Process-wide static flags; adsEnabled starts false and changes only through setAdsEnabled.
 */
public class GlobalFlags {

    private static boolean pendingFlag = false;

    private static boolean adsEnabled = false;

    public static void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    public static boolean isPendingFlag() {
        return pendingFlag;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }
}

package com.imusic.ringshow.accessibilitysuper.util;

/**
 * Stand-in for the accessibility-permission SDK's AccessibilityGuideManager (com.imusic.ringshow
 * accessibilitysuper, not served by any registry). The real one drives the accessibility service
 * through vendor settings pages; here no guide ever runs, so release has nothing to free but the
 * running flag.
 */
public final class AccessibilityGuideManager {

    private static final AccessibilityGuideManager INSTANCE = new AccessibilityGuideManager();

    private boolean running;

    private AccessibilityGuideManager() {
    }

    public static AccessibilityGuideManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        running = false;
    }
}

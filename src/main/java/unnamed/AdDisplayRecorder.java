/*
 * One instance is created when the class loads and is shared through getInstance; record takes any
 * loader, null included, and keeps nothing.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * Hears each ad shown. Nothing in the app reads a show time back, so nothing is kept.
 */
public final class AdDisplayRecorder {

    private static final AdDisplayRecorder INSTANCE = new AdDisplayRecorder();

    private AdDisplayRecorder() {
    }

    public static AdDisplayRecorder getInstance() {
        return INSTANCE;
    }

    public void record(AdLoader loader) {
    }
}

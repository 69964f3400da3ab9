/*
 * Base for each ad network: a subclass names its type and starts its SDK in init, calling
 * initSucceed once that works. After that isReady stays true, as nothing resets it. The capability
 * and version methods answer false, 0 or empty unless a subclass overrides them.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * One ad network: its name, its SDK set-up and which of its ad types can be cached or are videos.
 */
public abstract class AdSource {

    /** Permission requests wait for the first activity start. */
    protected boolean needHandleActivityStart = true;

    /**
     * volatile, so a thread that checks isReady sees the flag set by init on another thread.
     */
    private volatile boolean ready;

    public abstract String getSourceType();

    public abstract void init(Context context, SceneAdParams params);

    /** The network whose SDK really serves the ad (an aggregator names the one it forwards to). */
    public String getRealSourceType() {
        // Defaults to getSourceType; only an overriding subclass reports a different network.
        return getSourceType();
    }

    public boolean isReady() {
        return ready;
    }

    protected void initSucceed() {
        ready = true;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return "";
    }

    public boolean canCache(int adType) {
        return false;
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    public void personalEnable(boolean enable) {
    }

    public void initWhenActivityStart(Activity activity) {
    }

    @Override
    public String toString() {
        return getSourceType();
    }
}

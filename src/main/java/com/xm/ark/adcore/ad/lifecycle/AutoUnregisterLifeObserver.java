/*
 * Callback base for LifecycleBinder: only subclasses of this type are accepted by bind, which
 * calls these methods as its activity changes state.
 */
package com.xm.ark.adcore.ad.lifecycle;

import androidx.lifecycle.LifecycleObserver;

/**
 * Hears the life of the activity an ad is shown in; it is dropped when the activity is destroyed.
 */
public abstract class AutoUnregisterLifeObserver implements LifecycleObserver {

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    /**
     * Called on destroy, just before the binder unbinds the observer.
     */
    public abstract void onDestroy2();
}

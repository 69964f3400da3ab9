/*
 * Ties a loader to an Activity lifecycle. preDoShow removes any earlier binding and then binds one
 * lazily created observer to the Activity through LifecycleBinder. The observer routes each
 * lifecycle event to a private handler, which calls the matching protected hook; these hooks are
 * empty unless a subclass overrides them. postDoShow can make removal of the ad container unbind
 * the observer, but only for ad types found in the given source types. Callers therefore call
 * preDoShow before showing and postDoShow after.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public abstract class LifeCycleLoader {

    /**
     * Fallback log tag used when this object is not an AdLoader.
     */
    private String tag = StringDecoder.decode("");

    /**
     * Created on the first getLifecycleObserver call and reused, so unbind receives the same
     * instance that bind received.
     */
    protected LifecycleObserver lifecycleObserver;
    /**
     * Handle from the last successful bind; removeObserver does not clear it.
     */
    protected LifecycleBinder.LifecycleObservable observable;

    private void handlerOnCreate() {
        tag();
        String log = this + StringDecoder.decode("");

        onCreate();
    }

    private void handlerOnDestroy() {
        tag();
        String log = this + StringDecoder.decode("");

        onDestroy();
    }

    private void handlerOnPause() {
        tag();
        String log = this + StringDecoder.decode("");

        onPause();
    }

    private void handlerOnResume() {
        tag();
        String log = this + StringDecoder.decode("");

        onResume();
    }

    private void handlerOnStart() {
        tag();
        String log = this + StringDecoder.decode("");

        onStart();
    }

    private void handlerOnStop() {
        tag();
        String log = this + StringDecoder.decode("");

        onStop();
    }

    /**
     * AdLoader subclasses log under their AD_LOG_TAG; any other subclass uses the fallback tag.
     */
    private String tag() {
        if (this instanceof AdLoader) {
            return ((AdLoader) this).AD_LOG_TAG;
        } else {
            return tag;
        }
    }

    protected void onCreate() {

    }

    protected void onStart() {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onStop() {

    }

    protected void onDestroy() {

    }

    protected void postDoShow(ViewGroup adContainer, int adType, AdSourceType[] adSourceTypes) {
        checkAndRemoveInSpecialType(adContainer, adType, adSourceTypes);
    }

    protected void checkAndRemoveInSpecialType(ViewGroup adContainer, int adType, AdSourceType[] adSourceTypes) {

        boolean find = false;
        // adSourceTypes must not be null. The loop stops at the first match; for example, with
        // types 1 and 2 and adType 2, find becomes true on the second entry.
        for (AdSourceType sourceType : adSourceTypes) {
            if (sourceType.getType() == adType) {
                find = true;
                break;
            }
        }

        if (find && adContainer != null) {
            // The lambda given to ViewRemoveHelper unbinds the lifecycle observer when it is
            // invoked.
            ViewRemoveHelper.bindRemoveListener(adContainer, null, () -> {
                removeObserver();
            });
        }
    }

    protected LifecycleObserver getLifecycleObserver() {
        if (lifecycleObserver == null) {
            // Each override forwards to the handler for the same event, with onDestroy2 going to
            // the destroy handler.
            lifecycleObserver = new AutoUnregisterLifeObserver() {
                @Override
                public void onDestroy2() {
                    handlerOnDestroy();
                }

                @Override
                public void onCreate() {
                    handlerOnCreate();
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                }

                @Override
                public void onStop() {
                    handlerOnStop();
                }
            };
        }

        return lifecycleObserver;
    }

    protected void preDoShow(Activity activity) {
        reInitObservable(activity);
    }

    protected void reInitObservable(Activity activity) {
        // Unbinding first keeps at most one binding, so a loader shown again in another Activity
        // stops getting the old Activity's events.
        removeObserver();

        // For a null or destroyed Activity nothing is bound, and observable keeps its previous
        // handle.
        if (activity != null && !activity.isDestroyed()) {
            observable = LifecycleBinder.bind(activity,
                    getLifecycleObserver());
        }
    }

    protected void removeObserver() {
        if (observable != null) {
            String log = StringDecoder.decode("");
            observable.unbind(getLifecycleObserver());
        }
    }
}

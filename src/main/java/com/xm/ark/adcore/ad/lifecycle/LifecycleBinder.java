/*
 * Relays one activity's lifecycle events to observers: bind creates a LifecycleObservable for the
 * activity, which registers with the application's activity callbacks while it has observers and
 * forwards only its own activity's events. On destroy every observer gets onDestroy2 and is
 * unbound, and the last unbind unregisters the callbacks. Each bind call makes a new observable,
 * so observers share callbacks only when bound through the same observable.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds observers to one activity's life (through the application's activity callbacks, so any activity
 * works) until the activity is destroyed or the observer is unbound.
 */
public final class LifecycleBinder {

    private LifecycleBinder() {
    }

    public static LifecycleObservable bind(Activity activity, LifecycleObserver observer) {
        LifecycleObservable observable = new LifecycleObservable(activity);
        observable.bind(observer);
        return observable;
    }

    public static final class LifecycleObservable implements Application.ActivityLifecycleCallbacks {

        private final Activity activity;
        /**
         * Copy-on-write so onActivityDestroyed can unbind observers while iterating over them.
         */
        private final List<AutoUnregisterLifeObserver> observers = new CopyOnWriteArrayList<>();
        /**
         * Keeps registration with the application to at most once at a time.
         */
        private boolean registered;

        LifecycleObservable(Activity activity) {
            this.activity = activity;
        }

        public void bind(LifecycleObserver observer) {
            // Observers of other types are ignored silently, as are duplicates.
            if (!(observer instanceof AutoUnregisterLifeObserver) || observers.contains(observer)) {
                return;
            }
            observers.add((AutoUnregisterLifeObserver) observer);
            if (!registered) {
                // Registers lazily on the first accepted observer.
                activity.getApplication().registerActivityLifecycleCallbacks(this);
                registered = true;
            }
        }

        public void unbind(LifecycleObserver observer) {
            observers.remove(observer);
            // Removing an unknown observer is harmless; callbacks are unregistered only once the
            // list is empty.
            if (observers.isEmpty() && registered) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                registered = false;
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            // Compares by identity, so events of every other activity are ignored.
            if (a == activity) {
                for (AutoUnregisterLifeObserver o : observers) {
                    o.onCreate();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver o : observers) {
                    o.onStart();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver o : observers) {
                    o.onResume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver o : observers) {
                    o.onPause();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a == activity) {
                for (AutoUnregisterLifeObserver o : observers) {
                    o.onStop();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                // The loop walks a snapshot, so each observer gets onDestroy2 once even as unbind
                // shrinks the list; the last unbind unregisters the callbacks.
                for (AutoUnregisterLifeObserver o : observers) {
                    o.onDestroy2();
                    unbind(o);
                }
            }
        }
    }
}

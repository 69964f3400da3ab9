/*
 * Reports app foreground and background changes to registered ResultCallbacks. init attaches one
 * observer to the process lifecycle, whose start and stop events call each callback with true or
 * false; onAdFailed adds a callback and onAdReady removes it.
 */
package com.xm.ark.adcore.core.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdStateListener;
import unnamed.ResultCallback;

public class ProcessLifecycleObserver implements AdStateListener {
	/**
	 * Created lazily with double-checked locking; volatile makes the constructed instance visible
	 * to other threads.
	 */
	private static volatile ProcessLifecycleObserver instance;
	private static boolean initialized = false;
	private final List<ResultCallback> listeners = new ArrayList<>();
	private ProcessLifecycleObserver() {
	}

	public static AdStateListener getInstance() {
		if (instance == null) {
			synchronized (ProcessLifecycleObserver.class) {
				if (instance == null) {
					instance = new ProcessLifecycleObserver();
				}
			}
		}
		return instance;
	}

	public static void init() {
		// Only the first call registers the observer, so repeated calls never add duplicate
		// lifecycle observers.
		if (!initialized) {
			initialized = true;
			((ProcessLifecycleObserver) getInstance()).registerLifecycleObserver();
		}
	}

	private void onAppStateChanged(boolean isForeground) {
		notifyListeners(isForeground);
	}

	private void registerLifecycleObserver() {
		StringDecoder.decode("");
		StringDecoder.decode("");
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
			@OnLifecycleEvent(Lifecycle.Event.ON_START)
			public void onAppForeground() {
				StringDecoder.decode("");
				StringDecoder.decode("");
				onAppStateChanged(true);
			}
			@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
			public void onAppBackground() {
				StringDecoder.decode("");
				StringDecoder.decode("");
				onAppStateChanged(false);
			}
		});
	}

	private void notifyListeners(boolean isForeground) {
		// Callbacks are called in the order they were added; one added twice is called twice.
		for ( ResultCallback listener: listeners ) {
			listener.onResult(isForeground);
		}
	}

	@Override
	public void onAdReady(ResultCallback callBack) {
		// Removes only the first matching entry if the same callback was added more than once.
		listeners.remove(callBack);
	}

	@Override
	public void onAdFailed(ResultCallback callBack) {
		listeners.add(callBack);
	}
}

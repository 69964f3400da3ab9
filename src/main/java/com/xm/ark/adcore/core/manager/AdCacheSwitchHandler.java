/*
 * Starts or stops an ad cache monitor whenever a global config event arrives on the EventBus,
 * after register has subscribed this object.
 */
package com.xm.ark.adcore.core.manager;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.AdConfigBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfigHolder;

public class AdCacheSwitchHandler {


	private AdCacheMonitor adCacheMonitor;

	public void register() {
		EventBus.getDefault().register(this);
	}

	/**
	 * Delivered on the main thread; an event without a config or cache config changes nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGlobalConfig2Event(AdConfigHolder event) {
		AdConfigBean model = event.getConfig();
		if (model != null) {
			AdConfigBean.CacheConfig cacheConfig = model.cacheConfig;
			if (cacheConfig == null) {
				return;
			}
			if (cacheConfig.switchState == 1) {
				// Only the first enabling event creates and starts a monitor; repeated ones keep
				// it.
				if (adCacheMonitor == null) {
					adCacheMonitor = new AdCacheMonitor();
					adCacheMonitor.start();
					adCacheMonitor.startCheck();
				}
			} else {
				if (adCacheMonitor != null) {
					adCacheMonitor.stopTimer();
					adCacheMonitor.release();
				}
				// Cleared so a later enabling event builds a fresh monitor.
				adCacheMonitor = null;
				StringDecoder.decode("");
				StringDecoder.decode("");
			}
		}
	}
}

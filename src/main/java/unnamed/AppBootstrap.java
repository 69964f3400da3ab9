/*
 * Starts up the ad SDK, analytics and a lifecycle handler, then settles which install channel the
 * app records. init stores the Application and handler in static fields that every other method
 * uses, so it must run first. In the main process, checkProcessState may call startFlow. startFlow
 * either waits on DelayedResultDispatcher for a channel already stored, or registers a device
 * callback: on code 200 and not yet activated it stores the channel, shuts the handler down and
 * uploads the channel, and most other outcomes go to fetchDelayedConfig, whose response can reach
 * reportEvent. shutdownLifecycle sets started, after which startFlow, reportEvent and
 * shutdownLifecycle do nothing until checkProcessState clears it.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.statistics.SensorsAnalytics;
import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.RootChecker;
import com.obraren.tool.utils.ThreadUtils2;

public class AppBootstrap {
    /**
     * Assigned only by init; reportEvent and shutdownLifecycle do nothing while this or
     * lifecycleHandler is null, but startFlow and checkProcessState dereference both without a
     * check.
     */
    private static Application appContext;
    private static AdService2 lifecycleHandler;
    /**
     * Set true only by shutdownLifecycle and cleared by checkProcessState in the main process.
     */
    private static boolean started;

    /**
     * Runs the same handler teardown order as shutdownLifecycle, plus an ad preload and a sensors
     * event, but never sets started, so each successful fetchDelayedConfig response can run it
     * again.
     */
    static void reportEvent(String event) {
        if (lifecycleHandler != null && appContext != null && !started) {
            // The decoded prefix starts both labels of the duration event, and the event value is
            // appended to the second label.
            String prefix = StringDecoder.decode("");
            EventTracker.trackDuration(prefix + StringDecoder.decode(""), prefix + StringDecoder.decode("") + event);
            lifecycleHandler.setActive(appContext, false);
            AdSdkFacade.preloadAd();
            SensorsAnalytics.identifyUser(appContext);
            lifecycleHandler.prepare(appContext);
            lifecycleHandler.setEnabled(appContext, false);
            lifecycleHandler.release(appContext);
            EventTracker.trackSensorsEvent(AppInfo.getAppChannel(), StringDecoder.decode(""));
        }
    }

    public static void startFlow() {
        if (!started) {
            // A non-empty stored channel that is still pending means attribution already happened,
            // so the flow only waits for the dispatcher's result instead of registering the device
            // callback again.
            if (!TextUtils.isEmpty(ChannelPrefs.getChannel()) && ChannelPrefs.hasPendingChannel()) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                DelayedResultDispatcher.dispatchDelayed(new DelayedResultDispatcher.ResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // A true result is only logged; a false one tears the handler down and, if
                        // the channel was never activated, starts the service on a worker thread.
                        if (result) {
                            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                            // This sets started, so any later startFlow call returns at once.
                            shutdownLifecycle();
                            clearSessionFlag();
                            if (!ChannelPrefs.isActivated()) {
                                ThreadUtils2.runOnWorkThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                                        lifecycleHandler.startService(appContext);
                                    }
                                });
                            }

                        }
                    }
                });
            } else {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                if (ConfigUtils.isEnabled()) {
                    AdSdkFacade.updateDeviceId(AndroidIdHelper.getAndroidId(appContext));
                }

                // The handler is enabled before the device callback is registered, so it is active
                // by the time channel data arrives.
                lifecycleHandler.setEnabled(appContext, true);
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                // Missing data or an empty channel counts as a nature channel and goes to the
                // delayed fetch; a missing config, a blocked state or a prejudged result is only
                // logged; code 200 activates once; any other code goes to the delayed fetch.
                AdSdkFacade.registerDeviceCallback((data) -> {
                    if (data != null && !TextUtils.isEmpty(data.activityChannel)) {
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + data.activityChannel + StringDecoder.decode("") + data.isNatureChannel);
                        ChannelPrefs.setNatureChannel(data.isNatureChannel);
                        if (com.obraren.tool.bucket.SdkInitializer.getConfig() != null && !AppStateChecker.isBlocked() && !AdSdkFacade.checkPrejudgeNature(data)) {
                            if (data.code == 200) {
                                if (!ChannelPrefs.isActivated()) {
                                    AdSdkFacade.initWithDebug(appContext, false);
                                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                                    // The channel and the activated flag are stored before the
                                    // upload starts, and onFailure ignores errors, so a failed
                                    // upload leaves them set.
                                    ChannelPrefs.setChannel(data.activityChannel);
                                    SensorsAnalytics.registerSuperProperty(data.activityChannel);
                                    ChannelPrefs.setActivated(true);
                                    shutdownLifecycle();
                                    lifecycleHandler.uploadChannel(appContext, true, data.activityChannel, data.isNatureChannel, new IResponse<Object>() {
                                        @Override
                                        public void onFailure(String code, String message) {
                                        }

                                        @Override
                                        public void onSuccess(Object result) {
                                            // clearSessionFlag runs only after a successful
                                            // upload.
                                            clearSessionFlag();
                                        }
                                    });
                                    if (!ChannelPrefs.isActivated()) {
                                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                                        lifecycleHandler.startService(appContext);
                                    }
                                } else {
                                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                                }
                            } else {
                                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                                fetchDelayedConfig();
                            }
                        } else {
                            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + data.activityChannel + StringDecoder.decode("") + data.isNatureChannel);
                        }
                    } else {
                        ChannelPrefs.setNatureChannel(true);
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                        fetchDelayedConfig();
                    }

                });
            }
        }
    }

    /**
     * Waits 5000 ms on a worker thread and acts only if the ad gate is open; init opens it after
     * 10000 ms, so an earlier run depends on whatever AppInfo holds then.
     */
    private static void fetchDelayedConfig() {
        ThreadUtils2.postWorkDelayed(() -> {
            boolean adGateEnabled = AppInfo.isAdGateOpen();
            EventTracker.trackDuration(StringDecoder.decode("") + adGateEnabled, StringDecoder.decode(adGateEnabled ? "" : ""));
            if (adGateEnabled) {
                AdSdkFacade.initDeviceActivate(appContext, false, false);
                DeviceReporter.getInstance().postWithParam(StringDecoder.decode(""), new IResponse<JSONObject>() {
                    @Override
                    public void onFailure(String code, String message) {
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // A null result or a failed read throws inside the try and is printed,
                            // so the callback never propagates it; a null or empty value skips
                            // reportEvent.
                            String value = result.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(value)) {
                                reportEvent(value);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }, 5000L);
    }

    /**
     * Must be called before any other method, since all of them read the static fields set here.
     */
    public static void init(Application application, AdService2 handler) {
        appContext = application;
        lifecycleHandler = handler;
        // The rooted flag is overwritten with ConfigUtils.isEnabled() only when RootChecker does
        // not already report rooted.
        if (!RootChecker.isRooted()) {
            RootChecker.setRooted(ConfigUtils.isEnabled());
        }

        // Marked before the async SDK init, so later durations are measured from this point.
        EventTracker.markStartTime();
        ThreadUtils2.execute2(() -> SdkInitializer.init());
        ConfigUtils.isEnabled();
        checkProcessState();
        // After 10000 ms the ad gate opens and AppInfo is refreshed, which later
        // fetchDelayedConfig runs check.
        ThreadUtils2.postWorkDelayed(() -> {
            AppInfo.setAdGateOpen(true);
            AppInfo.refreshAppInfo();
        }, 10000L);
    }

    /**
     * Returns null before init has run.
     */
    public static AdService2 getLifecycleHandler() {
        return lifecycleHandler;
    }

    /**
     * Tears the handler down at most once until checkProcessState clears started.
     */
    static void shutdownLifecycle() {
        if (lifecycleHandler != null && appContext != null && !started) {
            lifecycleHandler.setActive(appContext, false);
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            SensorsAnalytics.identifyUser(appContext);
            lifecycleHandler.prepare(appContext);
            lifecycleHandler.setEnabled(appContext, false);
            lifecycleHandler.release(appContext);
            started = true;
        }
    }

    static void clearSessionFlag() {
        ChannelPrefs.isActivated();
    }

    private static void checkProcessState() {
        // Full setup runs only when the process name equals the package name; other processes only
        // release the handler, if a stored channel is still pending.
        if (AppUtils.getCurProcessName(appContext).equals(appContext.getPackageName())) {
            if (TextUtils.isEmpty(ChannelPrefs.getChannel())) {
                AdSdkFacade.initWithDebug(appContext, true);
            }

            DelayedResultDispatcher.dispatchDelayed((result) -> {
                // For example, activated with a true result gives false, while not activated with
                // a pending channel gives shouldReport true.
                boolean notActivatedOrFailed = !ChannelPrefs.isActivated() || !result;
                boolean shouldReport = notActivatedOrFailed && ChannelPrefs.hasPendingChannel();
                SensorsAnalytics.initialize(appContext, shouldReport, ConfigUtils.isEnabled());
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + shouldReport);
            });
            lifecycleHandler.setActive(appContext, true);
            // After 13000 ms the default counted event fires only if the ad gate is still closed,
            // ads are disabled and the pending flag is set.
            ThreadUtils2.postWorkDelayed(() -> {
                if (!AppInfo.isAdGateOpen()) {
                    if (!GlobalFlags.isAdsEnabled()) {
                        if (GlobalFlags.isPendingFlag()) {
                            EventTracker.trackCountedDefault();
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                        }
                    }
                }
            }, 13000L);
            // Cleared before startFlow so that its !started check passes.
            started = false;
            if (ChannelPrefs.isPending()) {
                startFlow();
            }
        } else if (!TextUtils.isEmpty(ChannelPrefs.getChannel()) && ChannelPrefs.hasPendingChannel()) {
            DelayedResultDispatcher.dispatchDelayed((result) -> {
                // A secondary process releases the handler when the result is false or the channel
                // was never activated.
                if (!result || !ChannelPrefs.isActivated()) {
                    lifecycleHandler.release(appContext);
                }

            });
        }

    }

    public AppBootstrap() {
    }
}

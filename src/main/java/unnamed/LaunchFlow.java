/*
 * Runs app start-up as a chain of asynchronous steps, in which each callback starts the next step.
 * start stores the activity that later steps read. It then either shows the privacy agreement or,
 * when a privacy token exists, goes straight on to checkFirstLaunch, the splash screen and ad
 * loading. checkFirstLaunch leads, sometimes through the IMEI permission guide, to device
 * activation. The activation result stores channel data and shows an operation page, after which
 * the startup config, remote flags and user status are fetched in turn before routeAfterLaunch
 * hands over to the subclass. Every IResponse failure callback here continues the chain instead of
 * stopping it.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.launch.R;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.privacyAgreement.PrivacyCallback;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.bucket.SdkInitializer;
import com.obraren.tool.statistics.SensorsAnalytics;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

/**
 * 启动流程抽象基类：依次处理隐私协议、权限、设备激活和启动配置请求。
 */
public abstract class LaunchFlow implements LaunchCallback {

    /**
     * start sets this field and later steps dereference it, so start must run before any other
     * public step.
     */
    private AppCompatActivity activity;

    /**
     * 未初始化时延迟 1000ms 初始化，然后请求启动配置。
     */
    private void initAdsDelayed() {
        // Only the scheduling depends on the ad-init state; requestSplashConfig runs at once in
        // both cases, so the config request never waits for the 1000 ms delay.
        if (!AppStateChecker.isAdsInitialized()) {
            ThreadUtils2.postWorkDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The activity field is read when the delayed task runs, not when it is
                    // scheduled.
                    AppBootstrap.getLifecycleHandler().initLifecycle(LaunchFlow.this.activity.getApplication());
                }
            }, 1000L);
        }
        requestSplashConfig();
    }


    /**
     * 仅在尚未执行过时启动流程，并记录已执行状态。
     */
    private void activateDeviceOnce() {
        // Because the flag is set right after startFlow, any later call on this path returns
        // without starting the flow again.
        if (!AppStateChecker.isDeviceActivated()) {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            AppBootstrap.startFlow();
            AppStateChecker.setDeviceActivated(true);
        }
    }

    /**
     * 请求启动配置，无论成功或失败都继续拉取远程配置。
     */
    private void requestSplashConfig() {
        // With no lifecycle handler nothing happens and the chain ends here, since
        // fetchRemoteConfig is reached only from the callbacks below.
        if (AppBootstrap.getLifecycleHandler() != null) {
            AppBootstrap.getLifecycleHandler().fetchStartupConfig(
                    activity.getApplicationContext(),
                    false,
                    AppStateChecker.getPrivacyToken(),
                    AppStateChecker.isAdsInitialized(),
                    new IResponse<Object>() {
                        @Override
                        public void onFailure(String code, String msg) {
                            LaunchFlow.this.fetchRemoteConfig();
                            DeviceReporter.getInstance().reportLaunch();
                        }
                        @Override
                        public void onSuccess(Object obj) {
                            LaunchFlow.this.fetchRemoteConfig();
                        }
                    }
            );
            // attachLifecycle runs as soon as the request has been issued and does not wait for
            // its response.
            AppBootstrap.getLifecycleHandler().attachLifecycle(activity.getApplicationContext());
        }
    }

    /**
     * 保存激活渠道信息；渠道为空时直接拉取远程配置。
     */
    private void handleActivationBean(DeviceActivateBean bean) {
        // A null bean is handled the same way as an empty channel.
        if (bean == null || TextUtils.isEmpty(bean.activityChannel)) {
            fetchRemoteConfig();
            return;
        }
        String channel = bean.activityChannel;
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + channel + StringDecoder.decode("") + AndroidIdHelper.getAndroidId(activity) + StringDecoder.decode("") + bean.isNatureChannel);
        // Channel, nature-channel flag and winning idea are stored, and the channel registered as
        // an analytics super property, before the operation page is shown.
        AppStateChecker.setActivityChannel(channel);
        SensorsAnalytics.registerSuperProperty(channel);
        AppStateChecker.setNatureChannel(bean.isNatureChannel);
        AppStateChecker.setWinningIdea(bean.winningIdea);
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only onShow, or onResult with false, continues to initAdsDelayed; onResult with true
        // logs the result and goes no further.
        AdSdkFacade.showOperation(activity, new OperationCallback() {
            @Override
            public void onResult(boolean result) {
                EventTracker.trackDuration(StringDecoder.decode("") + result, StringDecoder.decode("") + result);
                if (!result) {
                    LaunchFlow.this.initAdsDelayed();
                }
            }

            @Override
            public void onShow() {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                LaunchFlow.this.initAdsDelayed();
            }
        });
    }

    /**
     * On first launch, tracking is enabled before the subclass is called; on later launches the
     * subclass runs first, then the Wo provider page opens with the configured access key and its
     * state is refreshed.
     */
    public void routeAfterLaunch() {
        if (AppStateChecker.isFirstLaunch()) {
            AdSdkFacade.setTrackingEnabled(true);
            applyPrivacyState(AppStateChecker.isFirstLaunch());
        } else {
            applyPrivacyState(AppStateChecker.isFirstLaunch());
            ProviderRouter.getInstance().getWoProvider().openPage(SdkInitializer.getApplication(), SdkInitializer.getConfig().getAccessKey());
            ProviderRouter.getInstance().getWoProvider().refreshState();
        }
    }

    public void requestDeviceActivation() {
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        // handleActivationBean runs when the SDK delivers the activation bean to this listener,
        // not during this call.
        AdSdkFacade.registerDeviceListener(1, deviceActivateBean -> handleActivationBean(deviceActivateBean));
    }

    public void checkImeiPermission() {
        // The guide is shown only when the permission was denied before and the device runs API 28
        // or lower; every other case requests activation at once.
        if (PermissionStore.isDeniedBefore(StringDecoder.decode("")) && Build.VERSION.SDK_INT <= 28) {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackEventWithFlag(StringDecoder.decode(""), false);
            PermissionGuideActivity.launch(activity, activity.getResources().getString(R.string.imei_permission_tips), new RequestCallback() {
                @Override
                public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + granted);
                    EventTracker.trackEventWithFlag(StringDecoder.decode(""), granted);
                    PermissionStore.markRequested(StringDecoder.decode(""));
                    LaunchFlow.this.requestDeviceActivation();
                }
            }, StringDecoder.decode(""));
        } else {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackEventWithFlag(StringDecoder.decode(""), false);
            requestDeviceActivation();
        }
    }

    public void checkFirstLaunch() {
        // A true result goes through the IMEI permission check first; a false result or a failure
        // goes straight to device activation.
        AppBootstrap.getLifecycleHandler().checkAgreed(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                if (b) {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    LaunchFlow.this.checkImeiPermission();
                } else {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    LaunchFlow.this.requestDeviceActivation();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                LaunchFlow.this.requestDeviceActivation();
            }
        });
    }

    public void fetchRemoteConfig() {
        AppBootstrap.getLifecycleHandler().fetchRemoteFlags(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The remote flag changes only when the response holds the key; otherwise the
                // stored value stays, and that value is the one logged. Both callbacks continue to
                // checkUserStatus.
                if (result != null && result.containsKey(StringDecoder.decode(""))) {
                    AppStateChecker.setRemoteFlag(result.getBoolean(StringDecoder.decode("")));
                }
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + AppStateChecker.getRemoteFlag());
                LaunchFlow.this.checkUserStatus();
            }

            @Override
            public void onFailure(String code, String msg) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                LaunchFlow.this.checkUserStatus();
            }
        });
    }

    /**
     * Entry point: it stores the activity that every later step needs and runs the one-time device
     * flow before anything else.
     */
    public void start(final AppCompatActivity activity) {
        this.activity = activity;
        activateDeviceOnce();
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        // An empty privacy token means agreement is still needed, so the rest of the flow waits
        // for onAgree.
        if (TextUtils.isEmpty(AppStateChecker.getPrivacyToken())) {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            AdSdkFacade.requestPrivacyAgreement(activity, new PrivacyCallback() {
                @Override
                public void onAgree() {
                    // Apart from this SDK initialisation, with debug off, and the swapped order of
                    // the next two state calls, the agree path repeats the steps of the
                    // already-agreed branch below.
                    AdSdkFacade.initWithDebug(activity.getApplication(), false);
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppStateChecker.setPrivacyAgreed(true);
                    AppBootstrap.shutdownLifecycle();
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    LaunchFlow.this.checkFirstLaunch();
                    if (ProviderRouter.getInstance().getBpProvider() != null) {
                        ProviderRouter.getInstance().getBpProvider().attachContext(activity.getApplicationContext());
                    }
                    // The splash screen opens right after checkFirstLaunch is issued, without
                    // waiting for its asynchronous result.
                    SplashHelper.openSplash(activity);
                    if (!AppStateChecker.isAdsInitialized()) {
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                        // This ad load depends only on the ad-init state and runs alongside the
                        // delayed initialisation that the activation path can schedule later.
                        LaunchFlow.this.loadAd();
                    }
                }

                @Override
                public void onResult(int i) {
                    // Result 2 clears the stored channel, the privacy agreement and the analytics
                    // super property; every result code is logged.
                    if (i == 2) {
                        AppStateChecker.setActivityChannel("");
                        AppStateChecker.setPrivacyAgreed(false);
                        SensorsAnalytics.registerSuperProperty("");
                    }
                    EventTracker.trackDuration(StringDecoder.decode(""), "" + i);
                }
            });
        } else {
            AppBootstrap.shutdownLifecycle();
            // 隐私协议已同意 快速启动
            AppStateChecker.setPrivacyAgreed(true);
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            // 检查首次启动状态
            checkFirstLaunch();
            // Context attachment is skipped when no Bp provider is registered.
            if (ProviderRouter.getInstance().getBpProvider() != null) {
                ProviderRouter.getInstance().getBpProvider().attachContext(activity.getApplicationContext());
            }
            // 打开闪屏
            SplashHelper.openSplash(activity);
            // 加载广告
            if (!AppStateChecker.isAdsInitialized()) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                loadAd();
            }
        }
    }

    /**
     * 查询用户状态，完成后进入启动后的路由。
     */
    public void checkUserStatus() {
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        // With no lifecycle handler the chain ends here, since routeAfterLaunch is reached only
        // from the callbacks.
        if (AppBootstrap.getLifecycleHandler() != null) {
            AppBootstrap.getLifecycleHandler().fetchUserStatus(activity.getApplicationContext(),
                    new IResponse<Boolean>() {
                        @Override
                        public void onSuccess(Boolean b) {
                            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + b);
                            // The user-active flag is stored only on success; on failure it keeps
                            // its previous value and routing still goes ahead.
                            AppStateChecker.setUserActive(b);
                            LaunchFlow.this.routeAfterLaunch();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                            LaunchFlow.this.routeAfterLaunch();
                        }
                    }
            );
        }
    }

    /**
     * 由子类处理启动流程的后续步骤。
     *
     * @param firstLaunch 是否首次启动
     */
    public abstract void applyPrivacyState(boolean firstLaunch);
}

/*
 * Runs the app's launch sequence as a chain of asynchronous callbacks, where most steps start the
 * next one from both their success and failure paths. Control starts at showPrivacyPolicyIfNeeded
 * and goes through checkPermissionState, the optional permission guide, startAdSplash and the
 * activation result. From there it passes to startWithDelayedInit, activateDevice,
 * loadRemoteConfig and checkDeviceAndStart, and ends in startMainFlow, which hands off to a splash
 * handler or to the subclass's onFlowComplete. The steps share state only through AppPreferences:
 * the saved channel, the agreement flag and restricted mode, which several steps read to skip
 * work. Subclasses supply openMainActivity and onFlowComplete.
 */
package com.obraren.tool.launch;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.launch.R$string;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.DeviceActivateCallback;
import com.xm.ark.privacyAgreement.PrivacyAgreementCallback;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.bucket.BucketHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.RouterManager;
import com.obraren.tool.statistics.StatisticsReporter;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

import kotlin.Unit;

import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AdStatsReporter;
import unnamed.ChannelUtils;
import unnamed.PermissionChecker;
import unnamed.JumpToSplashHandler;

public abstract class AbstractStartActivity extends AppCompatActivity {

    /**
     * Called from showPrivacyPolicyIfNeeded after privacy is accepted and only when restricted
     * mode is off. It runs right after checkPermissionState has started the asynchronous chain, so
     * it does not wait for that chain to finish.
     */
    protected abstract void openMainActivity();

    /**
     * Requests activation with the saved channel and the restricted flag, and both callbacks
     * continue to loadRemoteConfig. Failure also reports through AdStatsReporter. When
     * LaunchHelper has no instance nothing happens and the chain stops here.
     */
    private void activateDevice() {
        if (LaunchHelper.getInstance() != null) {
            LaunchHelper.getInstance().activate(getApplicationContext(), false, AppPreferences.getSavedChannel(), AppPreferences.isRestrictedMode(), new IResponse<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    AbstractStartActivity.this.loadRemoteConfig();
                }

                @Override
                public void onFailure(String str, String str2) {
                    AbstractStartActivity.this.loadRemoteConfig();
                    AdStatsReporter.getInstance().reportFail();
                }
            });
            // Issued right after activate, without waiting for its callback.
            LaunchHelper.getInstance().initDeviceSdk(getApplicationContext());
        }
    }

    /**
     * Completes the flow with the stored agreement flag, not with bool, so the subclass sees
     * whatever AppPreferences holds after the choice has been handled.
     */
    private Unit processAgreement(Boolean bool) {
        handleAgreementChoice(bool);
        onFlowComplete(AppPreferences.isAgreed());
        return null;
    }

    /**
     * Posts the delayed initialisation to the main thread unless restricted mode is on, then
     * continues at once to activateDevice. The one-second delay does not hold back the rest of the
     * chain.
     */
    private void startWithDelayedInit() {
        if (!AppPreferences.isRestrictedMode()) {
            ThreadUtils2.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // Runs about 1000 ms after posting and uses the Application rather than the
                    // activity.
                    LaunchHelper.getInstance().initDelayed(AbstractStartActivity.this.getApplication());
                }
            }, 1000);
        }
        activateDevice();
    }

    /**
     * A true choice launches the splash through the router's handler if one is registered and
     * otherwise does nothing. A false choice only reports a statistics event.
     */
    private void handleAgreementChoice(Boolean bool) {
        if (bool.booleanValue()) {
            JumpToSplashHandler splashHandler = RouterManager.getInstance().getSplashHandler();
            if (splashHandler != null) {
                splashHandler.launchSplash(this);
                return;
            }
            return;
        }
        StatisticsReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Handles the result of requestActivation. With no bean or an empty activityChannel it goes
     * straight to loadRemoteConfig and skips ad initialisation, startWithDelayedInit and
     * activateDevice. Otherwise it stores the channel, the nature-channel flag and winningIdea
     * before it initialises ads.
     */
    private void handleActivationBean(DeviceActivateBean deviceActivateBean) {
        if (deviceActivateBean == null || TextUtils.isEmpty(deviceActivateBean.activityChannel)) {
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            loadRemoteConfig();
            return;
        }
        String str = deviceActivateBean.activityChannel;
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + str + StringDecryptor.decrypt("") + ChannelUtils.getChannel(getApplicationContext()) + StringDecryptor.decrypt("") + deviceActivateBean.isNatureChannel);
        AppPreferences.saveChannel(str);
        StatisticsReporter.setChannel(str);
        AppPreferences.saveNatureChannel(deviceActivateBean.isNatureChannel);
        AppPreferences.saveWinningIdea(deviceActivateBean.winningIdea);
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // onResult(true) does not continue and leaves that to onComplete, while onResult(false)
        // continues at once. Each continuation calls startWithDelayedInit.
        AdCoreManager.initAd(this, new DeviceActivateCallback() {
            @Override
            public void onResult(boolean z) {
                AppLogger.log(StringDecryptor.decrypt("") + z, StringDecryptor.decrypt("") + z);
                if (!z) {
                    AbstractStartActivity.this.startWithDelayedInit();
                }
            }

            @Override
            public void onComplete() {
                AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AbstractStartActivity.this.startWithDelayedInit();
            }
        });
    }

    /**
     * Stores the boolean from the remote config only when the key is present, so a null response
     * or a missing key keeps the value stored earlier. Success and failure both continue to
     * checkDeviceAndStart.
     */
    protected void loadRemoteConfig() {
        LaunchHelper.getInstance().fetchConfig(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (jSONObject != null && jSONObject.containsKey(StringDecryptor.decrypt(""))) {
                    AppPreferences.setRemoteValue(jSONObject.getBoolean(StringDecryptor.decrypt("")));
                }
                AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + AppPreferences.getRemoteValue());
                AbstractStartActivity.this.checkDeviceAndStart();
            }

            @Override
            public void onFailure(String str, String str2) {
                AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AbstractStartActivity.this.checkDeviceAndStart();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Final step of the chain. When agreement was already given it enables ads, disables the
     * settings, analytics and permission routers, reports an event (plus a second one in
     * restricted mode) and completes at once. Otherwise it may initialise the SDK. It then shows
     * the router's splash, or completes directly if there is no splash handler, and in both cases
     * it seeds and initialises the bucket router.
     */
    protected void startMainFlow() {
        if (AppPreferences.isAgreed()) {
            AdCoreManager.setAdEnabled(true);
            RouterManager.getInstance().getSettingsRouter().setEnabled(false);
            RouterManager.getInstance().getAnalyticsRouter().setEnabled(false);
            RouterManager.getInstance().getPermissionRouter().setEnabled(false);
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            StatisticsReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (AppPreferences.isRestrictedMode()) {
                StatisticsReporter.reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            onFlowComplete(AppPreferences.isAgreed());
        } else {
            if (!RouterManager.getInstance().getSettingsRouter().isInitialized() && !AppPreferences.isRestrictedMode()) {
                LaunchHelper.initSdk();
            }
            JumpToSplashHandler splashHandler = RouterManager.getInstance().getSplashHandler();
            if (splashHandler != null) {
                // In this branch completion arrives through LaunchFinishCallback instead of a
                // direct onFlowComplete call.
                splashHandler.showSplash(new LaunchFinishCallback(this));
            } else {
                onFlowComplete(AppPreferences.isAgreed());
            }
            // Runs as soon as showSplash returns, whether or not the splash callback has fired.
            RouterManager.getInstance().getBucketRouter().putBucket(BucketHelper.getKey(), BucketHelper.getInstance().getValue());
            RouterManager.getInstance().getBucketRouter().init();
        }
    }

    /**
     * Entry point of the chain. With no saved channel the privacy dialog is shown and the chain
     * continues only from onAgree. With a saved channel, privacy is treated as already accepted
     * and the same steps run directly, except that setAdsEnabled is not called.
     */
    protected void showPrivacyPolicyIfNeeded() {
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(AppPreferences.getSavedChannel())) {
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdCoreManager.showPrivacy(this, new PrivacyAgreementCallback() {
                @Override
                public void onAgree() {
                    AdCoreManager.setAdsEnabled(AbstractStartActivity.this.getApplication(), false);
                    AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    AppPreferences.setPrivacyAccepted(true);
                    LaunchHelper.initAdSdk();
                    AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    // checkPermissionState returns at once and continues on its own callbacks, so
                    // the openMainActivity call below does not wait for it.
                    AbstractStartActivity.this.checkPermissionState();
                    if (!AppPreferences.isRestrictedMode()) {
                        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        AbstractStartActivity.this.openMainActivity();
                    }
                }

                @Override
                public void onError(int i) {
                    // Error code 2 clears the saved channel, the acceptance flag and the
                    // statistics channel, so the next call finds an empty channel and shows the
                    // dialog again. Other codes are only logged. Neither path continues the chain.
                    if (i == 2) {
                        AppPreferences.saveChannel("");
                        AppPreferences.setPrivacyAccepted(false);
                        StatisticsReporter.setChannel("");
                    }
                    AppLogger.log(StringDecryptor.decrypt(""), "" + i);
                }
            });
            return;
        }
        // Same steps as onAgree, but here initAdSdk runs before the acceptance flag is set.
        LaunchHelper.initAdSdk();
        AppPreferences.setPrivacyAccepted(true);
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        checkPermissionState();
        if (!AppPreferences.isRestrictedMode()) {
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            openMainActivity();
        }
    }

    /**
     * Reached when queryPermissionState reports true. If hasPermission returns false, the guide is
     * skipped and the chain goes straight to startAdSplash.
     */
    protected void requestImeiPermission() {
        // The permission guide is only shown up to API level 28
        if (!PermissionChecker.hasPermission(StringDecryptor.decrypt("")) || Build.VERSION.SDK_INT > 28) {
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AppLogger.putFlag(StringDecryptor.decrypt(""), false);
            startAdSplash();
            return;
        }
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The flag is stored as false before the guide opens and is overwritten with the user's
        // result z in the callback.
        AppLogger.putFlag(StringDecryptor.decrypt(""), false);
        // Whatever the user chooses, the callback records the result, marks the permission as
        // requested and continues to startAdSplash. The two lists are not read.
        PermissionGuideActivity.start(this, getResources().getString(R$string.imei_permission_tips), new PermissionGuideActivity.ResultCallback() {
            @Override
            public void onResult(boolean z, List<String> list, List<String> list2) {
                AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + z);
                AppLogger.putFlag(StringDecryptor.decrypt(""), z);
                PermissionChecker.markRequested(StringDecryptor.decrypt(""));
                AbstractStartActivity.this.startAdSplash();
            }
        }, StringDecryptor.decrypt(""));
    }

    /**
     * Called by processAgreement and by both branches of startMainFlow, always with
     * AppPreferences.isAgreed() rather than a callback's own value.
     */
    protected abstract void onFlowComplete(boolean z);

    /**
     * Notifies the router's app handler if one is registered, then runs first-launch
     * initialisation once. The done flag is set only after initFirstLaunch returns, so if it
     * throws, the flag stays unset and the work is retried on the next create.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (RouterManager.getInstance().getAppHandler() != null) {
            RouterManager.getInstance().getAppHandler().onAppLaunch(this);
        }
        if (!AppPreferences.isInitDone()) {
            AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            LaunchHelper.initFirstLaunch();
            AppPreferences.setInitDone(true);
        }
    }

    /**
     * true leads to requestImeiPermission, while false or a failure goes straight to
     * startAdSplash. bool is unboxed, so a null success value would throw.
     */
    protected void checkPermissionState() {
        LaunchHelper.getInstance().queryPermissionState(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                if (bool.booleanValue()) {
                    AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    AbstractStartActivity.this.requestImeiPermission();
                    return;
                }
                AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AbstractStartActivity.this.startAdSplash();
            }

            @Override
            public void onFailure(String str, String str2) {
                AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                AbstractStartActivity.this.startAdSplash();
            }
        });
    }

    /**
     * Requests activation with the fixed argument 1 and passes the bean, which may be null, to
     * handleActivationBean.
     */
    protected void startAdSplash() {
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AdCoreManager.requestActivation(1, deviceActivateBean -> handleActivationBean(deviceActivateBean));
    }

    /**
     * Saves the activation state only when the query succeeds, so a failure keeps the previous
     * value. Both paths continue to startMainFlow. With no LaunchHelper instance the chain stops
     * here.
     */
    protected void checkDeviceAndStart() {
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (LaunchHelper.getInstance() != null) {
            LaunchHelper.getInstance().queryActivation(getApplicationContext(), new IResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean bool) {
                    AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + bool);
                    AppPreferences.saveActivationState(bool.booleanValue());
                    AbstractStartActivity.this.startMainFlow();
                }

                @Override
                public void onFailure(String str, String str2) {
                    AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    AbstractStartActivity.this.startMainFlow();
                }
            });
        }
    }

    /**
     * Public wrapper around processAgreement, so agreement results can enter the flow from outside
     * this class.
     */
    public Unit onAgreement(Boolean bool) {
        processAgreement(bool);
        return null;
    }
}

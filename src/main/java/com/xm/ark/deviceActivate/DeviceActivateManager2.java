/*
 * Gates SDK startup on privacy consent. A lazily created singleton loads a stored consent flag
 * from preferences. checkPrivacyAndActivate then does one of three things, based on that flag, the
 * activity channel, the configured channel list and the privacy mode: it hands off to an operation
 * screen, reports agreement at once, or shows the privacy dialog. If the channel is not known yet,
 * it is queried asynchronously and the same decision runs in the callback. The dialog reports 0
 * when it is built, 1 when the user agrees and 2 when the user declines, and agreeing persists the
 * flag. The back dialog's second action runs the host listener, clears stored state and ends the
 * process.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.DeviceOperationManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyCallback;
import com.xm.ark.sensorsdata.StatisticsTracker;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

public class DeviceActivateManager2 {
    /**
     * Holds the last value returned by getSessionId; it is reloaded from preferences on every
     * call, so it is not a lasting cache.
     */
    private String sessionId;
    /**
     * In-memory only and false at each process start; only updatePrivacyAgreed changes it.
     */
    private boolean agreed = false;
    private static volatile DeviceActivateManager2 instance;
    /**
     * Supplies the activity channel and the nature query that checkPrivacyAndActivate and
     * isPrivacyDialogRequired use.
     */
    private DeviceActivateManager natureHelper;

    private SharePrefenceUtils prefs;
    /**
     * Loaded once in the constructor and afterwards set only to true by markConsented.
     */
    private boolean privacyConsented;
    private String savedSessionId;


    private DeviceActivateManager2() {

        natureHelper = DeviceActivateManager.getInstance();
        Application application = AdSdkFacade.getApplication();
        // One preferences file, opened once, backs the consent flag and the session id.
        prefs = new SharePrefenceUtils(application, StringDecoder.decode(""));
        privacyConsented = prefs.getBoolean(StringDecoder.decode(""), false);
        savedSessionId = prefs.getString(StringDecoder.decode(""));
    }

    /**
     * Writes memory and preferences together, so this process and later launches both see the
     * consent.
     */
    private void markConsented() {
        privacyConsented = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    private void showPrivacyDialog(final Activity activity, final PrivacyCallback privacyCallback) {
        // The operation check answers asynchronously and takes precedence over the privacy dialog;
        // onShow does nothing here.
        DeviceOperationManager.getInstance().checkOperation(new OperationCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onResult(boolean isOperationShow) {
                if (isOperationShow) {
                    // While an operation screen shows, the activity and callback are handed to it
                    // and no privacy dialog is built.
                    DeviceOperationManager.getInstance().bindActivity(activity, privacyCallback);
                } else {
                    PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(activity);
                    // Result 0 is reported before the dialog is shown.
                    privacyCallback.onResult(0);
                    privacyAgreementDialog.showWithCallbacks(new Runnable() {
                        @Override
                        public void run() {
                            // Consent is persisted before onResult(1) and onAgree run, so code
                            // inside those callbacks already sees isPrivacyConsented as true.
                            markConsented();
                            updatePrivacyAgreed(false, true);
                            privacyCallback.onResult(1);
                            //响应回调
                            privacyCallback.onAgree();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Declining only reports 2 and leaves consent unset, so the next check
                            // shows the dialog again.
                            privacyCallback.onResult(2);
                        }
                    });
                }
            }
        });

    }


    /**
     * Double-checked locking on a volatile field, so at most one instance is created across
     * threads.
     */
    public static DeviceActivateManager2 getInstance() {

        if (instance == null) {
            synchronized (DeviceActivateManager2.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager2();
                }
            }
        }
        return instance;
    }

    private void exitApp(Activity activity) {
        //清除同意状态和会话标识，然后退出应用
        prefs.putBoolean(StringDecoder.decode(""), false);
        prefs.putString(StringDecoder.decode(""), null);
        // Logout is marked before activities are finished; the in-memory consent flag is not reset
        // because the process ends.
        LogoutHintActivity.markLogoutInProgress(activity);
        DeviceOperationManager.getInstance().setOperationShown(false);
        DeviceOperationManager.getInstance().dispatchResult(false);
        ActivityUtils.finishAllActivities();
        // Exit is delayed by 100 ms on the UI thread, so the activity finishing queued above can
        // run first.
        ThreadUtils.runInUIThreadDelayed(() -> {
            System.exit(0);
        },100L);

    }


    /**
     * 校验是否弹窗隐私协议弹窗，并完成激活操作
     */
    public void checkPrivacyAndActivate(final Activity activity, PrivacyCallback privacyCallback) {

        // An operation screen that is already showing takes priority even over stored consent.
        if (DeviceOperationManager.getInstance().isOperationShown()) {
            DeviceOperationManager.getInstance().bindActivity(activity, privacyCallback);
            return;
        }
        // Stored consent skips both the channel lookup and the dialog.
        if (privacyConsented) {
            privacyCallback.onAgree();
            return;
        }

        // Channel known, so the decision is synchronous: the dialog is skipped only when
        // isPrivacyDialogRequired is true and the channel is not nature. For example, with privacy
        // mode 0 and no match in the channel list, a non-nature channel is auto-consented.
        if (!TextUtils.isEmpty(natureHelper.getActivityChannel())) {
            if (isPrivacyDialogRequired()) {
                if (!natureHelper.isNature()) {
                    markConsented();
                    privacyCallback.onAgree();
                } else {
                    showPrivacyDialog(activity, privacyCallback);
                }
            } else {
                showPrivacyDialog(activity, privacyCallback);
            }


        } else {
            // Channel unknown: it is queried with the flag false and the same decision runs in the
            // callback, possibly later.
            natureHelper.queryNatureChannel(new PrejudgeCallback() {
                @Override
                public void onPrejudgeResult(PrejudgeNatureBean bean) {
                    //判断是否命中活动渠道
                    if (isPrivacyDialogRequired()) {
                        //说明需要命中活动渠道，才需要展示
                        if (bean.isNature()) {
                            showPrivacyDialog(activity, privacyCallback);
                        } else {
                            markConsented();
                            privacyCallback.onAgree();
                        }
                    } else {
                        showPrivacyDialog(activity, privacyCallback);
                    }


                }
            }, false);
        }
    }

    /**
     * Always stores the new value. Reporting runs only when the previous value was true and the
     * new one is false. After that, if isActivated is set and the device is not activated yet, a
     * nature query with the flag true is started and its result is ignored.
     */
    public void updatePrivacyAgreed(boolean agreed, boolean isActivated) {
        boolean isAgreed = this.agreed;
        this.agreed = agreed;
        if (isAgreed && !agreed) {
            StatisticsTracker.getInstance().onSdkReady(agreed);
            StatisticsManager.getInstance(AdSdkFacade.getApplication()).flushPending(agreed);
            if (isActivated) {
                if (!DeviceActivateManager.getInstance().isActivated()) {
                    DeviceActivateManager.getInstance().queryNatureChannel(new PrejudgeCallback() {
                        @Override
                        public void onPrejudgeResult(PrejudgeNatureBean bean) {


                        }
                    }, true);

                }
            }
        }
    }

    public int getPrivacyDialogStyle2() {
        // Falls back to style 0 when no ad params are set.
        return AdSdkFacade.getAdParams() != null ? AdSdkFacade.getAdParams().getPrivacyDialogStyle() : 0;
    }

    public void showBackPrivacyDialog(final Activity activity) {

        // The first action is empty; only the second runs the host's privacy listener and then
        // exits the app.
        BackPrivacyAgreementAuthorizeDialog.showPrivacyDialog(activity, () -> {
        }, new Runnable() {
            @Override
            public void run() {
                SceneAdParams mSceneAdParams = AdSdkFacade.getAdParams();
                if (mSceneAdParams != null && mSceneAdParams.getPrivacyPolicyListener() != null) {
                    mSceneAdParams.getPrivacyPolicyListener().execute();
                }
                exitApp(activity);
            }
        });
    }

    /**
     * 用户是否同意隐私政策文案
     */
    public boolean isPrivacyConsented() {
        return privacyConsented;
    }

    /**
     * 是否需要展示隐私弹窗
     */
    public boolean isPrivacyDialogRequired() {

        // Starts true and is cleared by a channel match or a nonzero privacy mode. For example,
        // channels ["a","b"], current "b" and mode 0 give false; no ad params give true.
        boolean required = true;
        SceneAdParams adParams = AdSdkFacade.getAdParams();
        if (adParams != null) {
            //命中特定渠道，才显示隐私政策文案
            if (adParams.getPrivacyActivityChannel() != null && !TextUtils.isEmpty(natureHelper.getActivityChannel())) {
                java.util.List<String> channels = adParams.getPrivacyActivityChannel();
                for (String c : channels) {
                    if (natureHelper.getActivityChannel().equals(c)) {
                        required = false;
                        break;
                    }
                }

            }
            // A nonzero privacy mode forces false whatever the channel.
            if (adParams.getPrivacyMode() != 0) {
                required = false;
            }

        }
        return required;
    }

    public boolean isPrivacyAgreed() {
        return agreed;
    }

    public String getSessionId() {
        // Preferences are read on each call. An empty value creates and persists a new id, so the
        // id stays stable until exitApp clears it.
        sessionId = prefs.getString(StringDecoder.decode(""));

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SceneUtil.newSessionId();
            prefs.putString(StringDecoder.decode(""), sessionId);
        }
        return sessionId;
    }

    /**
     * 判断是否需要展示弹窗
     */
    public boolean shouldPromptFor(PrejudgeNatureBean bean) {

        // Same decision as the asynchronous branch of checkPrivacyAndActivate: consent returns
        // false, a required dialog depends on nature, and otherwise it returns true.
        if (privacyConsented) {
            return false;
        }
        if (isPrivacyDialogRequired()) {
            return bean.isNature();
        }
        return true;
    }
}

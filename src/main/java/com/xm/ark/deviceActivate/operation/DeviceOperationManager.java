/*
 * Singleton that decides whether the app must be blocked because it has been stopped or its
 * account is being cancelled. The constructor loads both states from preferences.
 * handleActivateResponse refreshes and persists them from an activation response, then answers any
 * callbacks that checkOperation queued while no response was available. checkOperation answers at
 * once from the stored state when it can, opening the stop page or the logout hint. Callbacks for
 * a cancelable logout are also kept in forcedCallbacks until dispatchResult either runs the
 * privacy check for a bound activity or calls onShow on them.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.xm.ark.adcore.ad.controller.AdConfigManager;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.privacyAgreement.PrivacyCallback;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceOperationManager {
    private static DeviceOperationManager instance;

    private Activity currentActivity;
    private PrivacyCallback privacyAgreement;
    private static final String prefsKey = StringDecoder.decode("");
    private boolean appStopped = false;
    private boolean canCancel;
    private boolean cancelAccount;
    private DeviceActivateBean deviceActivateBean;
    private boolean operationShown = false;
    private List<OperationCallback> pendingCallbacks;
    private List<OperationCallback> forcedCallbacks;

    /*读取本地保存的设备状态，用于后续逻辑判断*/

    private DeviceOperationManager() {
        // Two preference files are read: the one under prefsKey holds the stop flag, and the
        // second holds the cancel-account flags.
        SharePrefenceUtils utils = new SharePrefenceUtils(AdSdkFacade.getApplication(), prefsKey);
        appStopped = utils.getBoolean(StringDecoder.decode(""), false);
        utils = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
        cancelAccount = utils.getBoolean(StringDecoder.decode(""), false);
        canCancel = utils.getBoolean(StringDecoder.decode(""), false);

        // Each add, clear and size call on these lists is synchronized on the list itself.
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        forcedCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static DeviceOperationManager getInstance() {
        if (instance == null) {
            synchronized (DeviceOperationManager.class) {
                if (instance == null) {
                    instance = new DeviceOperationManager();
                }
            }
        }
        return instance;
    }

    /*处理设备激活数据*/
    public void handleActivateResponse(DeviceActivateBean dataBean) {
        StringDecoder.decode("");

        // Only code 200 counts as valid. A null bean or any other code answers the pending
        // callbacks with false and leaves the stored state unchanged.
        if (dataBean != null && dataBean.code == 200) {
            // This must be assigned before saveShowNotice, which reads the notice title and
            // content from this field.
            deviceActivateBean = dataBean;
            /*保存最新的应用停运数据*/
            saveShowNotice(dataBean.isShowNotice);

            /*保存应用注销模块的数据*/
            applyActivateState(dataBean);

            /*有等待中的回调时，根据结果展示提示页并通知回调*/

            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                // The stop notice takes precedence over cancellation. If both flags are true, only
                // the stop page opens, though the cancel flags were already saved above.
                if (dataBean.isShowNotice) {

                    /*显示停运提示页*/
                    launchStopActivity();
                } else if (dataBean.isCancelAccount) {

                    /*显示注销提示页，如果允许用户取消，回调设置为强制回调*/
                    if (canCancel) {
                        // canCancel here holds the value applyActivateState just set. Copying is
                        // done before notifyCallbacks clears the pending list.
                        for (OperationCallback pendingCallback : pendingCallbacks) {
                            forcedCallbacks.add(pendingCallback);
                        }
                    }
                    launchLogoutHint();
                }
                // Reports true if either flag is set. When no callback is pending, no page is
                // launched and the saved flags take effect on the next checkOperation.
                notifyCallbacks(dataBean.isShowNotice || dataBean.isCancelAccount);
            }
        } else {
            /*请求错误也回调*/
            notifyCallbacks(false);
            if (dataBean != null) {
                String logMessage = StringDecoder.decode("") + dataBean.code;
            }
        }
    }

    private void notifyCallbacks(boolean isOperation) {
        for (OperationCallback pendingCallback : pendingCallbacks) {
            pendingCallback.onResult(isOperation);
        }
        // Clearing after the loop means each queued callback fires exactly once.
        pendingCallbacks.clear();
    }

    /*存储app停运状态，用于下次启动时判断*/
    private void saveShowNotice(boolean b) {
        // Keeps the in-memory flag in step with the persisted one, and stores the notice title and
        // content beside it for AppStopOperationActivity.
        appStopped = b;
        SharePrefenceUtils utils = new SharePrefenceUtils(AdSdkFacade.getApplication(), prefsKey);
        utils.putBoolean(StringDecoder.decode(""), b);
        utils.putString(StringDecoder.decode(""), deviceActivateBean.noticeTitle);
        utils.putString(StringDecoder.decode(""), deviceActivateBean.noticeContent);
    }

    private void applyActivateState(DeviceActivateBean activateBean) {
        boolean isCancel = activateBean.isCancelAccount;
        boolean canCancel = activateBean.isCanCancel;
        Long cancelTime = activateBean.applyCancelTime;
        // A missing cancel time is passed on as 0.
        updateCancelAccount(isCancel, canCancel, cancelTime != null ? cancelTime.longValue() : 0);
    }


    public void updateCancelAccount(boolean isCancel, boolean allowCancel, long cancelTime) {
        cancelAccount = isCancel;
        canCancel = allowCancel;
        // Updates the in-memory flags first, then hands all three values to AdConfigManager to
        // save.
        AdConfigManager.getIns(AdSdkFacade.getApplication()).saveSettings(isCancel, allowCancel, cancelTime);
    }

    /*显示应用停运提示页*/
    private void launchStopActivity() {
        StringDecoder.decode("");
        // Set before launching. AppStopOperationActivity resets it in onDestroy.
        operationShown = true;
        AppStopOperationActivity.launch(AdSdkFacade.getApplication());
    }

    /*显示app注销提示页*/
    private void launchLogoutHint() {
        StringDecoder.decode("");
        operationShown = true;
        LogoutHintActivity.showLogoutHint(AdSdkFacade.getApplication());
    }


    /**
     * 检测当前激活及启动状态，结果会通过callback回调出来【onResult(boolean))】,返回值表示是否处于app停运状态或注销账号状态
     *
     * @param callback 结果回调，执行拦截或不拦截操作
     */

    public void checkOperation(OperationCallback callback) {
        String logMessage = StringDecoder.decode("") + appStopped;

        // Checks run in this order: stopped, cancelled, activated, then no response yet with
        // privacy not agreed, which queues the callback. Anything else answers false. For example,
        // on a fresh install with nothing stored and no response, the callback waits for
        // handleActivateResponse.
        if (appStopped) {
            launchStopActivity();
            callback.onResult(true);

        } else if (cancelAccount) {
            if (canCancel) {
                // A cancelable logout also records the callback, so dispatchResult can call its
                // onShow later even though onResult(true) fires now.
                forcedCallbacks.add(callback);
            }
            launchLogoutHint();
            callback.onResult(true);

        } else if (DeviceActivateManager.getInstance().isActivated()) {
            /*已激活，不拦截*/
            StringDecoder.decode("");
            callback.onResult(false);

        } else if (deviceActivateBean == null && !DeviceActivateManager2.getInstance().isPrivacyAgreed()) {

            /*尚未拿到激活结果，等激活响应后再回调*/

            pendingCallbacks.add(callback);
            StringDecoder.decode("");

        } else {
            StringDecoder.decode("");
            callback.onResult(false);

        }
    }


    public void bindActivity(Activity activity, PrivacyCallback callback) {
        // Binds only when the app is not stopped and cancellation may be cancelled. Otherwise any
        // earlier binding is kept.
        if (appStopped) return;

        if (!canCancel)
            return;
        this.currentActivity = activity;
        this.privacyAgreement = callback;
    }

    /**
     * 分发结果：有绑定的页面时执行隐私协议检查及激活，否则通知强制回调
     * @param interrupt 为 true 时才执行后续操作
     */
    public void dispatchResult(boolean interrupt) {
        if (interrupt) {
            if (this.currentActivity != null) {
                // With a bound activity, the forced callbacks are cleared below without receiving
                // onShow.
                DeviceActivateManager2.getInstance().checkPrivacyAndActivate(this.currentActivity, this.privacyAgreement);
            } else {
                for (OperationCallback forcedCallback : forcedCallbacks) {
                    forcedCallback.onShow();
                }
            }
        }
        // Runs even when interrupt is false, so each forced callback and each binding is used at
        // most once.
        forcedCallbacks.clear();
        this.currentActivity = null;
        this.privacyAgreement = null;
    }

    public boolean isOperationShown() {
        return operationShown;
    }

    public void setOperationShown(boolean operationShown) {
        this.operationShown = operationShown;
    }
}

/*
 * Coordinates device activation and attribution for the ad SDK as one lazily created instance.
 * Device info is uploaded, the server reply is parsed into an activation or prejudge bean, and the
 * resulting channel, nature verdict, attribution type and success flag are kept in fields and in
 * SharedPreferences. There are three request paths: requestActivateIfReady for full activation,
 * and requestDeviceActivate and requestPrejudge, which answer queued PrejudgeCallbacks; each has
 * its own in-flight flag and one retry. Deferred requests fire only once handleStatus and
 * onPermissionResult have set the login, permission and first-run flags, so callers must report
 * those changes before waiting queries can complete. Every result passes through applyAttribution
 * before callbacks, statistics events and ad-config side effects run.
 */
package com.xm.ark.deviceActivate;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AuditController;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.DeviceOperationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CustomAttributionController;
import unnamed.DeviceInfoReporter;
import unnamed.DeviceReporter2;

/**
 * 设备激活总管理器
 *
 * 核心职责：
 * 1. 设备激活（上报设备信息，获取自然渠道判定、广告策略）
 * 2. 自然渠道预判
 * 3. 归因管理（渠道/归因信息持久化）
 * 4. 事件上报 & 状态上报
 */
public class DeviceActivateManager {

    /**
     * Volatile so the double-checked locking below cannot hand another thread a reference to a
     * partly constructed instance.
     */
    private static volatile DeviceActivateManager instance;
    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    // ==================== 归因缓存 ====================

    private String activityChannel;
    /**
     * Cached nature verdict from the server or from preferences. isNature() returns it only when
     * customNatureFlag is null.
     */
    private boolean isNatureChannel;
    public int attributionType;
    public boolean attributionSuccess;
    /**
     * Makes loadCache read preferences only once per instance; later calls only push the channel
     * into the ad params again.
     */
    private boolean configLoaded;
    /**
     * Set when a successful attribution arrives while the device already counts as activated, so
     * the loader-config reload waits for a later successful attribution.
     */
    private boolean needRefresh;
    /**
     * Boxed so that null means no override; when non-null it wins over isNatureChannel in
     * isNature().
     */
    public Boolean customNatureFlag;

    // ==================== 激活状态 ====================

    private boolean permissionGranted;
    /**
     * Set once by status code 3 or 4 in handleStatus; both prejudge and device requests wait for
     * it.
     */
    private boolean firstRunDone;
    /**
     * Set by startRetryWindow. Together with lastActivateTime it limits full activation to once
     * per day as judged by isSameDay; requestActivateIfReady clears it when the day changes.
     */
    private boolean attributionDone;
    /**
     * Marks that a query was queued until login or first run; handleStatus and onPermissionResult
     * check it to resume the query, and dispatchPending clears it.
     */
    private boolean waitingForLogin;
    /**
     * In-flight guard for requestActivateIfReady. It is cleared in onActivateResult on success and
     * in the error listener before a retry.
     */
    private boolean isActivating;
    /**
     * Set only by onPermissionResult(true).
     */
    private boolean userLoggedIn;
    /**
     * Set when permission is denied. After that, fetchActivateBean and queries without a privacy
     * agreement answer code -2 at once instead of requesting.
     */
    private boolean activateFailed;
    private boolean isRequestingPrejudge;
    private boolean isRequestingDevice;
    /**
     * Guards the delayed request posted in the midnight window so repeated calls do not queue
     * extra posts; onRetryTimeout clears it.
     */
    private boolean isRequesting;
    private long lastActivateTime;

    // ==================== 重试次数 ====================

    private int prejudgeRetryCount;
    /**
     * Each path allows a single retry. The counts are never reset, so after one retry in the life
     * of the instance, later failures on that path are reported straight away.
     */
    private int deviceRetryCount;
    private int activateRetryCount;
    /**
     * Minute offset from 0 to 9 for the midnight window. Zero also means not yet computed, so a
     * device whose hash yields 0 recomputes it on every call.
     */
    private int deviceHashSlot;

    // ==================== 数据 ====================

    private List<PrejudgeCallback> pendingCallbacks;
    /**
     * Last parsed full-activation reply. fetchActivateBean returns it as the cached answer, and
     * reportEvent uses its customizeCodeList as a filter.
     */
    private DeviceActivateBean activateBean;
    /**
     * Holds only one pending caller; a second fetchActivateBean before a result replaces the first
     * one, and that first one is never answered.
     */
    private DeviceActivateCallback activateCallback;
    private SharePrefenceUtils prefs;
    /**
     * Main-looper handler, so the delayed midnight request runs on the UI thread, the same thread
     * handleStatus uses.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ==================== 构造 ====================

    private DeviceActivateManager() {
        // Records the permission at construction; status codes 1 and 2 can also set the flag
        // later.
        if (ContextCompat.checkSelfPermission(AdSdkFacade.getApplication(),
                com.obraren.step_obraren.StringDecoder.decode("")) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), com.obraren.step_obraren.StringDecoder.decode(""));
        // A CopyOnWriteArrayList lets dispatchPending iterate while other threads add callbacks,
        // without a ConcurrentModificationException.
        pendingCallbacks = new CopyOnWriteArrayList<>();
        // Must run after prefs is assigned because it reads from it.
        loadCache();
    }

    // ==================== 公共方法（对外 API） ====================

    /**
     * 获取归因渠道
     */
    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * 是否自然渠道
     */
    public boolean isNature() {
        // A custom override stored by applyAttribution or loadCache takes priority over the server
        // verdict.
        if (customNatureFlag != null) {
            return customNatureFlag;
        }
        return isNatureChannel;
    }

    /**
     * 设备是否已激活
     */
    public boolean isActivated() {
        // Persisted flag written by markActivated. Unlike attributionDone, it survives restarts
        // and is never set back to false in this code.
        return prefs.getBoolean(com.obraren.step_obraren.StringDecoder.decode(""), false);
    }

    /**
     * 获取当前激活 Bean
     */
    public DeviceActivateBean getDeviceActivateBean() {
        return activateBean;
    }

    /**
     * 上报状态码（配置了 customizeCodeList 时只上报其中的 code）
     */
    public void reportEvent(int code, String msg) {
        // Without an Application there is nothing to report with, so the event is dropped
        // silently.
        Application app = AdSdkFacade.getApplication();
        if (app == null) {
            return;
        }
        // A non-empty customizeCodeList acts as an allow-list. With the list ["100","200"], code
        // 300 becomes "300", is not contained and is dropped, while code 200 is reported. A null
        // or empty list reports every code.
        if (activateBean != null && activateBean.customizeCodeList != null
                && !activateBean.customizeCodeList.isEmpty()) {
            if (!activateBean.customizeCodeList.contains(String.valueOf(code))) {
                String msg2 = com.obraren.step_obraren.StringDecoder.decode("") + code + com.obraren.step_obraren.StringDecoder.decode("");
                return;
            }
        }
        new DeviceReporter2(app).reportStatus(code, msg);
    }

    /**
     * 设备激活入口
     *
     * @param stateCode 状态码
     * @param callback 激活结果回调
     */
    public void fetchActivateBean(int stateCode, final DeviceActivateCallback callback) {
        // Activation already ran and has not been reset for a new day, so the stored bean is
        // returned without a request.
        if (attributionDone) {
            callback.onActivateResult(activateBean);
            return;
        }
        // The caller gets a fresh bean carrying only a code: -1 means no network, and -2 further
        // down means permission was denied earlier.
        if (!Machine.isNetworkOK(AdSdkFacade.getApplication().getApplicationContext())) {
            DeviceActivateBean activateBean = new DeviceActivateBean();
            activateBean.code = -1;
            callback.onActivateResult(activateBean);
            return;
        }
        if (activateFailed) {
            DeviceActivateBean activateBean = new DeviceActivateBean();
            activateBean.code = -2;
            callback.onActivateResult(activateBean);
            return;
        }
        // Stores the callback, then passes stateCode to handleStatus on the UI thread. The answer
        // comes later from onActivateResult or the error listener, or never if the gating flags
        // stay unset.
        activateCallback = callback;
        scheduleStatusHandle(stateCode);
    }

    // ==================== 延迟激活调度 ====================

    public void scheduleDelayedActivate() {
        // Returns early when activation already ran on the same day.
        if (attributionDone && isSameDay(System.currentTimeMillis(), lastActivateTime)) {
            return;
        }
        // Between 00:00 and 00:10 each request is delayed by a per-device slot, so that devices do
        // not all call at once; at other times activation is tried right away.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                if (isRequesting) {
                    return;
                }
                // 零点附近按设备分散请求时间
                if (deviceHashSlot == 0) {
                    String imei = Machine.getAndroidId(AdSdkFacade.getApplication());
                    // The remainder of hashCode by 10 lies between -9 and 9, so Math.abs gives a
                    // slot from 0 to 9.
                    deviceHashSlot = Math.abs(imei.hashCode() % 10);
                }
                // Slot 7 at minute 3 gives (7-3)*60*1000 = 240000 ms, firing near 00:07. Slot 2 at
                // minute 5 gives 0 and fires at once. A slot equal to the minute also gives 0.
                long delay = deviceHashSlot < minute ? 0 : (deviceHashSlot - minute) * 60L * 1000L;
                if (delay < 0) {
                    delay = 0;
                }
                String msg = com.obraren.step_obraren.StringDecoder.decode("") + minute + com.obraren.step_obraren.StringDecoder.decode("") + Calendar.getInstance().get(Calendar.SECOND);
                msg = com.obraren.step_obraren.StringDecoder.decode("") + delay;
                long finalDelay = delay;
                // onRetryTimeout clears isRequesting and then goes through the normal activation
                // gate.
                mainHandler.postDelayed(() -> onRetryTimeout(), finalDelay);
                isRequesting = true;
                return;
            }
        }
        // Outside the window, activation is attempted directly.
        requestActivateIfReady();
    }

    // ==================== 自然渠道预判 ====================

    public void queryNatureChannel(final PrejudgeCallback callback, boolean force) {
        // With inner attribution disabled, the method returns without ever calling the callback.
        if (AdSdkFacade.getAdParams() != null && !AdSdkFacade.getAdParams().isEnableInnerAttribution()) {
            String msg = com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        // The cached values answer synchronously with code 200 unless force is set or no channel
        // is cached yet.
        boolean needRequest = force || TextUtils.isEmpty(activityChannel);
        if (!needRequest) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = isNatureChannel;
            bean.attributionType = attributionType;
            bean.isAttributionSuccess = attributionSuccess;
            callback.onPrejudgeResult(bean);
            return;
        }
        if (!Machine.isNetworkOK(AdSdkFacade.getApplication().getApplicationContext())) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -1;
            callback.onPrejudgeResult(bean);
            return;
        }
        // 检查隐私协议
        boolean hasPrivacy = DeviceActivateManager2.getInstance().isPrivacyAgreed();
        if (!hasPrivacy) {
            if (activateFailed) {
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                bean.code = -2;
                callback.onPrejudgeResult(bean);
                return;
            }
            // Queued before any request starts, so that dispatchPending answers it whichever path
            // finishes.
            addPendingCallback(callback);
            if (userLoggedIn && firstRunDone) {
                requestDeviceActivate();
            } else {
                // Defers the query; onPermissionResult(true) or handleStatus codes 3 and 4 start
                // requestDeviceActivate once both conditions hold.
                waitingForLogin = true;
                if (!userLoggedIn) {
                    // Both listeners are empty, so the queued callback is answered only when the
                    // deferred request later runs through onPermissionResult or handleStatus.
                    ModuleService.getService(IUserService.class).loginByAdHead(
                            new Response.Listener<WxUserLoginResult>() {
                        @Override
                        public void onResponse(WxUserLoginResult response) {
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        } else {
            addPendingCallback(callback);
            // Before first run, prejudge waits unless ChannelPolicyUtil reports a special channel;
            // handleStatus codes 3 and 4 later call requestPrejudge.
            if (!firstRunDone && !com.xm.ark.privacyAgreement.ChannelPolicyUtil.isSpecialChannel()) {
                waitingForLogin = true;
            } else {
                requestPrejudge();
            }
        }
    }

    /**
     * Null callbacks are ignored. If the list is null it is recreated as a plain ArrayList.
     */
    private void addPendingCallback(PrejudgeCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    // ==================== 用户状态变更 ====================

    public void onPermissionResult(boolean isGranted) {
        // Granted: marks the user logged in, resumes a deferred device request only if first run
        // is done, then tries full activation, which still needs permission and first run.
        if (isGranted) {
            userLoggedIn = true;
            if (waitingForLogin && firstRunDone) {
                requestDeviceActivate();
            }
            requestActivateIfReady();
        } else {
            // Denied: sets activateFailed for the rest of this instance and answers every queued
            // prejudge callback, and the pending activation callback, with code -2.
            activateFailed = true;
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -2;
            dispatchPending(bean);
            DeviceActivateBean activateBean = new DeviceActivateBean();
            activateBean.code = -2;
            if (activateCallback != null) {
                activateCallback.onActivateResult(activateBean);
                activateCallback = null;
            }
        }
    }

    public void scheduleStatusHandle(int stateCode) {
        // Runs the status change on the UI thread so the flags are changed there and not on the
        // caller's thread.
        ThreadUtils.runInUIThread(() -> handleStatus(stateCode));
    }

    /**
     * Codes 1 and 2 mark permission as granted; codes 3 and 4 mark first run as done; every other
     * code is ignored. Each case acts only on its first transition, so repeated codes have no
     * effect.
     */
    private void handleStatus(int s) {
        switch (s) {
            case 1:
            case 2:
                if (!permissionGranted) {
                    permissionGranted = true;
                    requestActivateIfReady();
                }
                break;
            case 3:
            case 4:
                if (!firstRunDone) {
                    firstRunDone = true;
                    if (waitingForLogin) {
                        // Resumes a deferred query: users who agreed to privacy get prejudge,
                        // others get the device upload only if already logged in.
                        if (DeviceActivateManager2.getInstance().isPrivacyAgreed()) {
                            requestPrejudge();
                        } else if (userLoggedIn) {
                            requestDeviceActivate();
                        }
                    }
                    requestActivateIfReady();
                }
                break;
        }
    }

    /**
     * 准备好激活时调用
     */
    public void requestActivateIfReady() {
        String msg = com.obraren.step_obraren.StringDecoder.decode("");
        // With inner attribution disabled nothing happens, and a stored activateCallback is not
        // answered.
        if (AdSdkFacade.getAdParams() != null && !AdSdkFacade.getAdParams().isEnableInnerAttribution()) {
            String msg2 = com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        if (isActivating) {
            return;
        }
        // Once per day: returns if activation already ran today; on a later day it clears the flag
        // and activates again.
        if (attributionDone) {
            if (isSameDay(System.currentTimeMillis(), lastActivateTime)) {
                return;
            }
            attributionDone = false;
        }
        // All three gating flags must be true. Otherwise the call returns silently and relies on a
        // later handleStatus or onPermissionResult call to try again.
        if (userLoggedIn && permissionGranted && firstRunDone) {
            isActivating = true;
            final DeviceInfoReporter reporter = new DeviceInfoReporter(
                    AdSdkFacade.getApplication().getApplicationContext());
            reporter.uploadDeviceInfo(
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String msg = com.obraren.step_obraren.StringDecoder.decode("") + response;
                            // fastjson maps the reply onto the bean. code is forced to 200 so that
                            // callers can tell a server answer from the local codes -1, -2 and
                            // 500.
                            activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                            activateBean.code = 200;
                            reportAttribution(
                                    com.obraren.step_obraren.StringDecoder.decode(""),
                                    activateBean.activityChannel,
                                    activateBean.isNatureChannel,
                                    activateBean.attributionType,
                                    activateBean.isAttributionSuccess);
                            // If updatePackageNames returns true and findInstalledPackage finds a
                            // non-empty package, the verdict is forced to nature and device info
                            // is uploaded again with no listeners.
                            boolean hasInstalled = InstalledAppStore.getInstance()
                                    .updatePackageNames(activateBean.packageNameList);
                            if (hasInstalled && !TextUtils.isEmpty(InstalledAppStore.getInstance().findInstalledPackage())) {
                                activateBean.isNatureChannel = true;
                                new DeviceInfoReporter(AdSdkFacade.getApplication().getApplicationContext())
                                        .uploadDeviceInfo(null, null);
                            }
                            // With a custom attribution controller the bean goes to its
                            // onNatureResult; otherwise onActivateResult applies it here.
                            if (AdSdkFacade.getAdParams().getCustomAttributionController() != null) {
                                AdSdkFacade.getAdParams().getCustomAttributionController()
                                        .onNatureResult(activateBean, new CustomAttributionController.AttributionCallback() {});
                            } else {
                                onActivateResult(activateBean, null);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String msg = com.obraren.step_obraren.StringDecoder.decode("") + error.getMessage();
                            reportError(com.obraren.step_obraren.StringDecoder.decode(""), error.getMessage());
                            // Cleared before the retry so that the isActivating guard lets the
                            // second attempt through.
                            isActivating = false;
                            // The first error triggers one re-entry. Later errors answer any
                            // pending caller with code 500 and drop it.
                            if (activateRetryCount == 0) {
                                activateRetryCount++;
                                msg = com.obraren.step_obraren.StringDecoder.decode("");
                                requestActivateIfReady();
                            } else if (activateCallback != null) {
                                DeviceActivateBean bean = new DeviceActivateBean();
                                bean.code = 500;
                                activateCallback.onActivateResult(bean);
                                activateCallback = null;
                            }
                        }
                    });
        }
    }

    // ==================== 内部实现 ====================

    private void onActivateResult(DeviceActivateBean bean, Boolean customNatureFlag) {
        // Stamps attributionDone and the time before any other step, so that calls to
        // requestActivateIfReady from the steps below return early.
        startRetryWindow();
        DeviceOperationManager.getInstance().handleActivateResponse(bean);
        // Full activation always persists its attribution, including nature verdicts.
        applyAttribution(
                bean.activityChannel,
                bean.isNatureChannel,
                bean.attributionType,
                bean.isAttributionSuccess,
                true,
                customNatureFlag);
        markActivated();
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        if (activateCallback != null) {
            activateCallback.onActivateResult(bean);
            activateCallback = null;
        }
        isActivating = false;

        // Ad config is cleared for a non-nature verdict, with the custom flag taking priority.
        // customNatureFlag false clears even when the bean says nature; true keeps the config even
        // when the bean says non-nature.
        if (customNatureFlag != null) {
            if (!customNatureFlag) {
                AdSdkFacade.clearAdConfig();
            }
        } else if (!bean.isNatureChannel) {
            AdSdkFacade.clearAdConfig();
        }
        AuditController.getInstance().notifyAuditResult(bean.status);
        checkNatureAdState();
        // Initialises ad sources only when isNature() is false.
        notifyAttributionReady();
    }

    /**
     * Unlike onActivateResult, this answers the prejudge queue, persists only non-nature verdicts,
     * does not stamp the daily window and does not touch the ad config.
     */
    private void onDeviceActivated(DeviceActivateBean bean, Boolean customNatureFlag) {
        DeviceOperationManager.getInstance().handleActivateResponse(bean);
        markActivated();
        applyAttribution(
                bean.activityChannel,
                bean.isNatureChannel,
                bean.attributionType,
                bean.isAttributionSuccess,
                !bean.isNatureChannel,
                customNatureFlag);
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        dispatchPending(bean);
        isRequestingDevice = false;
    }

    /**
     * Applies the prejudge verdict, persisting only non-nature results, answers every queued
     * callback and then allows a new prejudge request.
     */
    private void onPrejudgeResult(PrejudgeNatureBean bean, Boolean customNatureFlag) {
        applyAttribution(
                bean.activityChannel,
                bean.isNatureChannel,
                bean.attributionType,
                bean.isAttributionSuccess,
                !bean.isNatureChannel,
                customNatureFlag);
        dispatchPending(bean);
        isRequestingPrejudge = false;
    }

    private void dispatchPending(PrejudgeNatureBean bean) {
        waitingForLogin = false;
        boolean isSpecial = DeviceActivateManager2.getInstance().isPrivacyDialogRequired();
        // When a privacy dialog is required and a successful reply says non-nature, the privacy
        // agreement state is updated with (false, true) before callbacks run.
        if (isSpecial && bean.code == 200 && !bean.isNature()) {
            DeviceActivateManager2.getInstance().updatePrivacyAgreed(false, true);
        }
        // Each queued callback receives the same bean once; the queue is then emptied so that
        // later queries start fresh.
        List<PrejudgeCallback> callbacks = pendingCallbacks;
        if (callbacks != null) {
            for (PrejudgeCallback cb : callbacks) {
                cb.onPrejudgeResult(bean);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Builds a JSON object with the action and the message, or a fixed default when msg is null,
     * and sends it as a statistics event. A JSONException is printed and the partial object is
     * still sent.
     */
    private void reportError(String action, String msg) {
        JSONObject param = new JSONObject();
        try {
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), action);
            String errMsg = msg != null ? msg : com.obraren.step_obraren.StringDecoder.decode("");
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg2 = com.obraren.step_obraren.StringDecoder.decode("") + param.toString();
        com.xm.ark.statistics.StatisticsManager.getInstance(AdSdkFacade.getApplication())
                .dispatchEvent(com.obraren.step_obraren.StringDecoder.decode(""), param);
    }

    private void checkNatureAdState() {
        if (!isNature()) {
            boolean isMain = AdSdkFacade.isMainProcess(AdSdkFacade.getApplication());
        }
    }

    /**
     * Guarded by isRequestingDevice, which is cleared in onDeviceActivated or in the error
     * listener.
     */
    private void requestDeviceActivate() {
        if (isRequestingDevice) {
            return;
        }
        isRequestingDevice = true;
        final DeviceInfoReporter reporter = new DeviceInfoReporter(
                AdSdkFacade.getApplication().getApplicationContext());
        reporter.uploadDeviceInfo(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String msg = com.obraren.step_obraren.StringDecoder.decode("") + response;
                        DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                        bean.code = 200;
                        reportAttribution(
                                com.obraren.step_obraren.StringDecoder.decode(""),
                                bean.activityChannel,
                                bean.isNatureChannel,
                                bean.attributionType,
                                bean.isAttributionSuccess);
                        boolean hasInstalled = InstalledAppStore.getInstance()
                                .updatePackageNames(bean.packageNameList);
                        if (hasInstalled && !TextUtils.isEmpty(InstalledAppStore.getInstance().findInstalledPackage())) {
                            bean.isNatureChannel = true;
                            new DeviceInfoReporter(AdSdkFacade.getApplication().getApplicationContext())
                                    .uploadDeviceInfo(null, null);
                        }
                        if (AdSdkFacade.getAdParams().getCustomAttributionController() != null) {
                            AdSdkFacade.getAdParams().getCustomAttributionController()
                                    .onNatureResult(bean, new CustomAttributionController.AttributionCallback() {});
                        } else {
                            onDeviceActivated(bean, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = com.obraren.step_obraren.StringDecoder.decode("") + error.getMessage();
                        reportError(com.obraren.step_obraren.StringDecoder.decode(""), error.getMessage());
                        // One retry, with the flag cleared first so the guard passes. A second
                        // failure answers the whole queue with code 500.
                        if (deviceRetryCount == 0) {
                            deviceRetryCount++;
                            msg = com.obraren.step_obraren.StringDecoder.decode("");
                            isRequestingDevice = false;
                            requestDeviceActivate();
                        } else {
                            PrejudgeNatureBean bean = new PrejudgeNatureBean();
                            bean.code = 500;
                            dispatchPending(bean);
                            isRequestingDevice = false;
                        }
                    }
                });
    }

    /**
     * Same shape as requestDeviceActivate, but it uploads through DeviceReporter2.reportDeviceInfo
     * and finishes in onPrejudgeResult.
     */
    private void requestPrejudge() {
        if (isRequestingPrejudge) {
            return;
        }
        isRequestingPrejudge = true;
        final DeviceReporter2 reporter = new DeviceReporter2(
                AdSdkFacade.getApplication().getApplicationContext());
        reporter.reportDeviceInfo(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String msg = com.obraren.step_obraren.StringDecoder.decode("") + response;
                        PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                        bean.code = 200;
                        String channel = bean.activityChannel;
                        boolean isNature = bean.isNatureChannel;
                        reportAttribution(com.obraren.step_obraren.StringDecoder.decode(""),
                                channel, isNature, bean.attributionType, bean.isAttributionSuccess);
                        boolean hasInstalled = InstalledAppStore.getInstance()
                                .updatePackageNames(bean.packageNameList);
                        // The installed-package override here also requires that
                        // ChannelPolicyUtil.shouldShowDialog() is false.
                        if (hasInstalled
                                && !com.xm.ark.privacyAgreement.ChannelPolicyUtil.shouldShowDialog()
                                && !TextUtils.isEmpty(InstalledAppStore.getInstance().findInstalledPackage())) {
                            bean.isNatureChannel = true;
                            new DeviceReporter2(AdSdkFacade.getApplication().getApplicationContext())
                                    .reportDeviceInfo(null, null);
                        }
                        if (AdSdkFacade.getAdParams().getCustomAttributionController() != null) {
                            AdSdkFacade.getAdParams().getCustomAttributionController().onNatureResult(
                                    bean,
                                    new CustomAttributionController.AttributionCallback() {});
                        } else {
                            onPrejudgeResult(bean, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = com.obraren.step_obraren.StringDecoder.decode("") + error.getMessage();
                        reportError(com.obraren.step_obraren.StringDecoder.decode(""), error.getMessage());
                        // One retry, then every queued callback gets code 500 and the in-flight
                        // flag is cleared.
                        if (prejudgeRetryCount == 0) {
                            prejudgeRetryCount++;
                            msg = com.obraren.step_obraren.StringDecoder.decode("");
                            isRequestingPrejudge = false;
                            requestPrejudge();
                        } else {
                            PrejudgeNatureBean bean = new PrejudgeNatureBean();
                            bean.code = 500;
                            dispatchPending(bean);
                            isRequestingPrejudge = false;
                        }
                    }
                });
    }

    /**
     * Updates the in-memory attribution, pushes a non-empty channel into the ad params, and writes
     * to preferences only when saveCache is true.
     */
    private void applyAttribution(String channel, boolean isNature, int type,
                                   boolean isSuccess, boolean saveCache, Boolean customNatureFlag) {
        activityChannel = channel;
        isNatureChannel = isNature;
        attributionType = type;
        // Reloads loader config only when success goes from false to true, or when a refresh is
        // pending. Example: with attributionSuccess false and isSuccess true, a device not yet
        // activated reloads now; an activated device sets needRefresh, so the next successful call
        // tries again.
        if (isSuccess && (!attributionSuccess || needRefresh)) {
            if (!AdSdkFacade.isDeviceActivated()) {
                AdLoaderConfig.getInstance().reloadConfig();
                needRefresh = false;
            } else {
                needRefresh = true;
            }
        }
        attributionSuccess = isSuccess;
        // Always overwritten, so a null argument clears an earlier override in memory even though
        // the persisted one stays.
        this.customNatureFlag = customNatureFlag;

        if (!TextUtils.isEmpty(channel) && AdSdkFacade.getAdParams() != null) {
            AdSdkFacade.getAdParams().setActivityChannel(channel);
        }
        // An empty channel is not written, so an earlier cached channel survives; the custom flag
        // is written only when non-null.
        if (saveCache) {
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(com.obraren.step_obraren.StringDecoder.decode(""), channel);
            }
            prefs.putBoolean(com.obraren.step_obraren.StringDecoder.decode(""), isNature);
            prefs.putInt(com.obraren.step_obraren.StringDecoder.decode(""), type);
            prefs.putBoolean(com.obraren.step_obraren.StringDecoder.decode(""), isSuccess);
            if (customNatureFlag != null) {
                prefs.putBoolean(com.obraren.step_obraren.StringDecoder.decode(""), customNatureFlag);
            }
        }
    }

    /**
     * Sends a statistics event with the event name, a fixed value, the channel, the nature flag,
     * the type and the success flag. A put failure is printed and the partial object is still
     * sent.
     */
    private void reportAttribution(String eventName, String channel, boolean isNature,
                                    int type, boolean isSuccess) {
        JSONObject param = new JSONObject();
        try {
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), eventName);
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), channel);
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), isNature);
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), type);
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = com.obraren.step_obraren.StringDecoder.decode("") + param.toString();
        com.xm.ark.statistics.StatisticsManager.getInstance(AdSdkFacade.getApplication())
                .dispatchEvent(com.obraren.step_obraren.StringDecoder.decode(""), param);
    }

    /**
     * Preferences are read only once. The nature flag defaults to true when absent, and the custom
     * flag is restored only if its key exists, so it stays null otherwise. The channel is pushed
     * to the ad params on every call.
     */
    public void loadCache() {
        if (!configLoaded) {
            String channel = prefs.getString(com.obraren.step_obraren.StringDecoder.decode(""));
            boolean isNature = prefs.getBoolean(com.obraren.step_obraren.StringDecoder.decode(""), true);
            activityChannel = channel;
            isNatureChannel = isNature;
            attributionType = prefs.getInt(com.obraren.step_obraren.StringDecoder.decode(""));
            attributionSuccess = prefs.getBoolean(com.obraren.step_obraren.StringDecoder.decode(""));
            if (prefs.contains(com.obraren.step_obraren.StringDecoder.decode(""))) {
                customNatureFlag = prefs.getBoolean(com.obraren.step_obraren.StringDecoder.decode(""));
            }
            configLoaded = true;
        }
        if (!TextUtils.isEmpty(activityChannel) && AdSdkFacade.getAdParams() != null) {
            AdSdkFacade.getAdParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * 非自然渠道归因完成后初始化广告源
     */
    private void notifyAttributionReady() {
        // A nature verdict, including an override, skips ad-source initialisation.
        if (isNature()) {
            return;
        }
        if (AdSdkFacade.getAdParams() != null) {
            AdSourceManager.getInstance(AdSdkFacade.getAdParams()).initAllSources();
        }
    }

    /**
     * Two timestamps count as the same when both format to the same string under the pattern.
     * lastActivateTime starts at 0, but attributionDone is checked first, so the initial value is
     * never compared on its own.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat sdf = new SimpleDateFormat(com.obraren.step_obraren.StringDecoder.decode(""));
        return sdf.format(time1).equals(sdf.format(time2));
    }

    /**
     * Sets the persisted flag that isActivated() reads.
     */
    private void markActivated() {
        prefs.putBoolean(com.obraren.step_obraren.StringDecoder.decode(""), true);
    }

    /**
     * Runs on the main looper after the midnight delay; clearing isRequesting lets a later call in
     * the window schedule again.
     */
    private void onRetryTimeout() {
        isRequesting = false;
        requestActivateIfReady();
    }

    /**
     * Opens the once-per-day window: attributionDone plus this timestamp make
     * requestActivateIfReady and scheduleDelayedActivate return early for the rest of the day.
     */
    public void startRetryWindow() {
        attributionDone = true;
        lastActivateTime = System.currentTimeMillis();
    }
}

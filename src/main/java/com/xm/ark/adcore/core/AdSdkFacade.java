/*
 * Stores the host Application and its SceneAdParams in static fields and wires them into the ad,
 * statistics, device-activation, login and support modules. initSdk runs a lighter path: a process
 * filter, the base proxy, cached activation data and the core modules, plus OAID and an ad-head
 * login in the main process. initFull runs the complete path once and then sets initialized, which
 * ensureInitialized and isSdkInitialized check. All state is static and shared: the params, a
 * MdidInfo filled in by several callbacks, a channel held back until init ends, and latches that
 * let a worker wait for login and the cdid result. Most other methods forward to a module service
 * or return a field, and several return early or throw until initialization is done.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.xm.ark.adcore.ad.controller.AdConfigManager;
import com.xm.ark.adcore.ad.controller.AdReportManager;
import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.adcore.ad.loader.config.AdLoaderConfig;
import com.xm.ark.adcore.config.AdConfigCenter;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.core.manager.AdCacheSwitchHandler;
import com.xm.ark.adcore.core.manager.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.IProcess;
import com.xm.ark.adcore.utils.startup.ApInitializer;
import com.xm.ark.adcore.utils.common.UniqueCountLatch;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.sdk.SceneStatusUtils;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IJPushService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.ADLogPageDebug;
import com.xm.ark.debug.DebugMenu;
import com.xm.ark.debug.PropertyStore;
import com.xm.ark.debug.check.DebugChecker;
import com.xm.ark.deviceActivate.DeviceActivateCallback;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.deviceActivate.PrejudgeCallback;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.operation.DeviceOperationManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.ChannelPolicyUtil;
import com.xm.ark.privacyAgreement.PrivacyCallback;
import com.xm.ark.privacyAgreement.PrivacyConfigCacher;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.sensorsdata.StatisticsTracker;
import com.xm.ark.standard.PermissionRequester;
import com.xm.ark.standard.StandardCheckManager;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdSourceConfigRegistry;
import unnamed.AppInitializer;
import unnamed.AdEvent;
import unnamed.AdInstallTracker;
import unnamed.ApplicationHook;
import unnamed.ChannelReader;
import unnamed.DebugSwitch;
import unnamed.DeviceIdManager;
import unnamed.DeviceIdManager2;
import unnamed.LoginStateEvent;
import unnamed.ResultCallback2;
import unnamed.TaskRegistry;
import unnamed.StringPair;

/**
 * Holds only static state and methods, so every caller in the process shares one Application, one
 * params object and one MdidInfo.
 */
public class AdSdkFacade {
    /**
     * Set by initSdk, initFull and initDeviceActivate; getApplication falls back to Utils.getApp()
     * while it is still null.
     */
    private static Application application;
    /**
     * Null until initSdk or initFull runs. getNetMode, isDebugMode and getPrdid check for null,
     * while getUserIdentify, getWxAppId and isUserLoggedIn read it directly and throw
     * NullPointerException before init.
     */
    private static SceneAdParams adParams;
    /**
     * Created lazily in initFull; the login response and the OAID callback use it only when it is
     * not null.
     */
    private static AidRiskHelper adManager;
    /**
     * One mutable instance that updateCdid, updateDeviceId and updateOaid change in place and
     * return, so all callers see the same values.
     */
    private static MdidInfo mdidInfo = new MdidInfo();
    /**
     * Filled on the first call to resolveProcessName and never reset.
     */
    private static String processName;
    /**
     * Becomes true only near the end of initFull; setActivityChannel, openLuckyWheel, gotoLogin
     * and updateUserIdentify depend on it.
     */
    private static boolean initialized = false;
    /**
     * Set by initSdk before initCoreModules and cleared at the end of initFull; several guards
     * treat this flag the same as finished initialization.
     */
    private static boolean initInProgress = false;
    /**
     * Keeps registerInstallReceiver from registering a second receiver.
     */
    private static boolean receiverRegistered = false;
    /**
     * Channel passed to setActivityChannel before full init; applyPendingChannel hands it on near
     * the end of initFull.
     */
    private static String pendingActivityChannel = null;
    private static IWxLoginCallback wxLoginListener;
    private static IWxCallback wxLoginCallback;
    private static String extraChannel;//额外渠道
    private static EmptyAdHolder sceneDelegate;
    /**
     * Constructed with 2 and counted down with the arguments 1 (login response) and 2 (cdid
     * callback); the worker in initShuMeng waits on it for at most 20 seconds.
     */
    private static final UniqueCountLatch cdidWaiter = new UniqueCountLatch(2);
    /**
     * Released by a successful ad-head login response.
     */
    private static final CountDownLatch loginLatch = new CountDownLatch(1);

    /**
     * 网路权限
     *
     * @return true = 允许联网；false = 禁止联网
     */
    public static boolean isNetEnabled() {
        // Net mode 1 means no network. Because getNetMode returns 1 while adParams is null, this
        // is false before init.
        return getNetMode() != 1;
    }

    /**
     * 更新用户标识
     */
    public static void updateUserIdentify(String identify) {
        // Throws RuntimeException before initFull finishes, so the identity can only change after
        // full init.
        ensureInitialized();
        String userIdentify = adParams.getUserIdentify();
        adParams.setUserIdentify(identify);

        //判断UserIdentify是否发生变化，
        // 如果发生变化，则发送登录状态变更通知
        if (!TextUtils.equals(userIdentify, identify)) {
            EventBus.getDefault().post(new LoginStateEvent(1, identify));
        }
    }

    /**
     * 推送键值对事件
     */
    public static void postPairEvent(String key, String value) {
        // Posted on the default EventBus with type 0; subscribers receive the key and value
        // wrapped in a StringPair.
        EventBus.getDefault().post(new AdEvent(0, new StringPair(key, value)));
    }

    /**
     * 获取进程名
     */
    public static String getProcessName() {
        // Passes the stored application, null before any init method stores one, to the cached
        // lookup.
        return resolveProcessName(application);
    }


    public static String getChannel(Context context) {
        // Precedence is the params channel, then in debug mode a PropertyStore override, then
        // ChannelReader. For example, a debug run with an empty params channel and no override
        // reads the channel through ChannelReader.
        String channel = adParams != null ? adParams.getChannel() : null;
        // The override and the reader are consulted only with a non-null context; a null context
        // yields the params value or the fallback.
        if (context != null) {
            if (isDebugMode()) {
                String prop = PropertyStore.getInstance().getValue(StringDecoder.decode(""), null);
                if (prop != null) {
                    channel = prop;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.getChannel(context);
            }
        }
        // Never returns empty: an empty result becomes the decoded default string.
        return (TextUtils.isEmpty(channel)) ? StringDecoder.decode("") : channel;
    }

    public static boolean isMainProcess(Context context) {
        // Compares the cached process name with the package name, so a process such as
        // "pkg:remote" does not count as main.
        return TextUtils.equals(getProcessName(), context.getPackageName());
    }

    /**
     * 弹出普通中奖弹窗
     */
    public static void showSupportWinningDialog(String value, @NonNull SceneAdPath adPath) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(value, adPath);
    }

    /**
     * 跳转启动页
     */
    public static void openLaunchPage(Activity activity) {
        // Before initFull completes, nothing is launched.
        if (!isSdkInitialized()) {

            StringDecoder.decode("");

            return;
        }

        try {
            // Builds a nested JSON page description whose parameter object carries a URL made from
            // host2, a path and the app name, plus a boolean flag, and hands its text to
            // LaunchHelper; JSON errors are only printed.
            JSONObject pageViewObject = new JSONObject();
            pageViewObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject paramJo = new JSONObject();
            paramJo.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + AppUtils.getAppName());
            paramJo.put(StringDecoder.decode(""), true);

            pageViewObject.put(StringDecoder.decode(""), paramJo);
            LaunchHelper.dispatchLaunch(activity, pageViewObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认渠道
     */
    public static String getDefaultChannel() {
        // Same rules as getChannel, using the stored Application as context.
        return getChannel(application);
    }

    public static boolean hasNoDelegate() {
        if (sceneDelegate != null) {
            throw null;
        }
        return false;
    }

    /**
     * 设备是否以激活
     *
     * @return true-已激活
     */
    public static boolean isDeviceActivated() {
        // Reports the privacy-agreed flag held by DeviceActivateManager2.
        return DeviceActivateManager2.getInstance().isPrivacyAgreed();
    }

    /**
     * Does nothing below Android P. Otherwise it uses reflection on names decoded at run time: it
     * makes one class's String constructor accessible, then takes an object from a static
     * no-argument method and sets one of its boolean fields to true; each step's exceptions are
     * printed and ignored.
     */
    private static void disableHiddenApiCheck() {
        // 通过反射设置私有字段
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class.forName(StringDecoder.decode("")).getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> obj_class = Class.forName(StringDecoder.decode(""));
            Method forName = obj_class.getDeclaredMethod(StringDecoder.decode(""));
            forName.setAccessible(true);
            Object obj = forName.invoke(null);
            Field f = obj_class.getDeclaredField(StringDecoder.decode(""));
            f.setAccessible(true);
            f.setBoolean(obj, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from initFull after initialized is set, so setActivityChannel takes its full path
     * instead of storing the value as pending again; the pending value is cleared afterwards.
     */
    private static void applyPendingChannel() {
        if (!TextUtils.isEmpty(pendingActivityChannel)) {
            setActivityChannel(pendingActivityChannel);
            pendingActivityChannel = null;
        }
    }

    public static String readActivityChannel() {
        // Returns an empty string rather than null before params are set.
        return adParams != null ? adParams.getActivityChannel() : "";
    }


    /**
     * 注册设备状态回调接口
     */
    public static void registerDeviceCallback(PrejudgeCallback callback) {
        // Forwards the callback to DeviceActivateManager with the flag false.
        DeviceActivateManager.getInstance().queryNatureChannel(callback, false);
    }


    /**
     * 获取广告参数
     */
    public static SceneAdParams getAdParams() {
        return adParams;
    }

    /**
     * 获取公共参数
     */
    public static String getCommonStatusJson(Context context) {
        return SceneStatusUtils.getCommonStatusJson(context);
    }

    /**
     * 更新用户渠道
     */
    public static void setActivityChannel(String activityChannel) {
        // Before full init the value is only remembered; a later call before init overwrites it,
        // so only the last one is applied.
        if (!initialized) {
            pendingActivityChannel = activityChannel;
            return;
        }
        // initialized is already true at this point, so this check passes.
        ensureInitialized();
        // After init, an empty value is ignored; a non-empty one is stored in the params and
        // submitted through AdReportManager.
        if (TextUtils.isEmpty(activityChannel)) return;
        if (adParams != null) adParams.setActivityChannel(activityChannel);
        AdReportManager repoter = AdReportManager.getIns(application);
        repoter.submitReport(activityChannel);
    }

    /**
     * 清除
     */
    public static void clearAdConfig() {
        // Uses getApplication, so this works through the Utils.getApp() fallback before init; null
        // is passed to clearConfig.
        AdConfigCenter.getInstance(getApplication()).clearConfig(null);
    }


    //获取野马用户数
    public static int getMustangUserNum() {
        // Returns 0 when the user service or the WeChat user info is missing.
        IUserService iUserOperation = ModuleService.getService(IUserService.class);
        if (iUserOperation != null) {
            WxUserLoginResult wxUserInfo = iUserOperation.getWxUserInfo();
            if (wxUserInfo != null) {
                return wxUserInfo.getMustangUserNum();
            }
        }

        return 0;
    }

    /**
     * 预加载广告
     */
    public static void preloadAd() {

        // Requires full init; after that it asks AdPreloader to request its config.
        if (!isSdkInitialized()) {
            StringDecoder.decode("");
            return;
        }

        AdPreloader loader = AdPreloader.getInstance();
        loader.requestConfig();
    }

    /**
     * 是否初始化中
     */
    public static boolean isInitInProgress() {
        return initInProgress;
    }

    /**
     * 更新cdid
     */
    public static MdidInfo updateCdid(String cdid) {
        // Mutates the shared MdidInfo; initShuMeng stores null here when the cdid check fails.
        mdidInfo.setCdid(cdid);
        return mdidInfo;
    }

    /**
     * 初始化
     */
    @MainThread
    public static void initSdk(Application application, SceneAdParams adParams) {
        // Stored even when the process is filtered out, so getApplication and getProcessName still
        // work in such processes.
        AdSdkFacade.application = application;
        // The process check comes before adParams is stored, so in a filtered process adParams
        // keeps its earlier value.
        if (!isAllowedProcess(application)) {
            return;
        }
        AdSdkFacade.adParams = adParams;
        LogUtils.setDebug(adParams.isDebug());

        BaseApplicationProxy.init(application);
        DeviceActivateManager.getInstance().loadCache();
        // The user agent is initialised only when ChannelPolicyUtil's channel-match check is
        // false.
        if (!ChannelPolicyUtil.isXiaomiChannelMatch()) {
            Machine.initUserAgent(AdSdkFacade.application);
        }
        // initInProgress stays true until initFull clears it, so initFull skips initCoreModules
        // instead of running it twice.
        if (!initialized) {
            initInProgress = true;
            initCoreModules();
        }

        // OAID and the ad-head login run only in the main process; OAID also needs the params flag
        // and a false result from the channel check.
        if (isMainProcess(AdSdkFacade.application)) {
            if (adParams.isNeedInitOaid() && !ChannelPolicyUtil.isXiaomiChannel()) {
                initOaid();
            }
            doAdHeadLogin();
        }
    }

    public static void setTrackingEnabled(boolean bIgnore) {
        // Forwards the flag to AuditController.setAuditMode.
        AuditController.getInstance().setAuditMode(bIgnore);
    }

    private static void ensureInitialized() {
        if (!initialized) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }


    /**
     * The lookup happens once; later calls return the cached name even when given a different
     * context.
     */
    public static String resolveProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = com.xm.ark.base.utils.device.AppUtils.getCurProcessName(context);
        }

        return processName;
    }


    public static EmptyAdHolder getSceneDelegate() {
        return sceneDelegate;
    }

    /**
     * 弹出中奖弹框
     */
    public static void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath context) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(bean, context);
    }


    /**
     * 请求隐私协议
     */
    public static void requestPrivacyAgreement(Activity activity, PrivacyCallback callback) {
        DeviceActivateManager2.getInstance().checkPrivacyAndActivate(activity, callback);
    }




    /**
     * 上报错误信息
     *
     * @param errorType 错误类型
     * @param errorDesc 错误描述
     */
    public static void reportErrorCode(int errorType, String errorDesc) {
        // Codes 5, 6, 7, 10, 10029 and 10030 are dropped, and every other code goes to
        // DeviceActivateManager.reportEvent; for example, 3 is reported and 7 is not.
        switch (errorType) {
            case 5:
            case 6:
            case 7:
            case 10:
            case 10029:
            case 10030:
                break;
            default:
                DeviceActivateManager.getInstance().reportEvent(errorType, errorDesc);
                break;
        }
    }

    /**
     * There are two paths. With a header handler, the host's header is used, and two android-id
     * fields are added only where the host left them out: one EncodeUtils-encoded, one
     * AES-encrypted. Without a handler, a new header gets the prdid, a fixed value and both
     * android-id fields; an empty android id gives empty strings.
     */
    public static JSONObject buildRequestHeader() {
        JSONObject header = null;
        if (adParams != null && adParams.getRequestHeaderHandler() != null) {
            header = adParams.getRequestHeaderHandler().getRequestHeader();
            String androidId = Machine.getAndroidId(application);
            try {
                if (!header.has(StringDecoder.decode(""))) {
                    header.put(StringDecoder.decode(""), TextUtils.isEmpty(androidId) ? "" : EncodeUtils.encodeString(androidId));
                }
                if (!header.has(StringDecoder.decode(""))) {
                    header.put(StringDecoder.decode(""), TextUtils.isEmpty(androidId) ? "" : AESUtils.encrypt(androidId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            header = new JSONObject();
            String androidId = Machine.getAndroidId(application);
            try {
                header.put(StringDecoder.decode(""), getPrdid());
                header.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
                // If either of the first two puts fails, the header is returned without the
                // android-id fields.
                return header;
            }
            try {
                header.put(StringDecoder.decode(""), TextUtils.isEmpty(androidId) ? "" : AESUtils.encrypt(androidId));
                header.put(StringDecoder.decode(""), TextUtils.isEmpty(androidId) ? "" : EncodeUtils.encodeString(androidId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return header;
    }


    /**
     * Treats the process as main when its name equals the package or starts with the package plus
     * a decoded suffix, a wider test than isMainProcess. In those processes an AppInitializer is
     * created by reflection from a decoded class name; if that fails, init is skipped.
     */
    private static void initCsjGame() {
        StringDecoder.decode("");
        String pkgName = application.getPackageName();
        String processName = getProcessName();
        boolean bInMainProcess = processName.equals(pkgName) || processName.startsWith(pkgName + StringDecoder.decode(""));
        if (bInMainProcess) {
            final String message = StringDecoder.decode("") + processName;
            AppInitializer appInit = null;

            try {
                appInit = (AppInitializer) Class.forName(StringDecoder.decode("")).newInstance();
            } catch (Exception e) {
                StringDecoder.decode("");
            }

            if (appInit != null) {
                appInit.init(application);
            }
        } else {
            final String message = StringDecoder.decode("") + processName;
        }
    }

    /**
     * 更新设备号
     */
    public static MdidInfo updateDeviceId(String deviceId) {
        // Mutates the shared MdidInfo; getDeviceIdOrAndroid reads this value before falling back
        // to the Android ID.
        mdidInfo.setDeviceid(deviceId);
        return mdidInfo;
    }

    /**
     * 跳转
     */
    public static void launchPage(Context context, String dstPageInfo) {
        LaunchHelper.dispatchLaunch(context, dstPageInfo);
    }


    /**
     * 获取用户标识
     */
    public static String getUserIdentify() {
        // Throws NullPointerException if no params object has been set.
        return adParams.getUserIdentify();
    }

    /**
     * 打开内置调试面板
     */
    public static void showDebugPanel(Activity activity) {
        // Opens once init has started, not only after it has finished.
        if (!isInitInProgress()) {
            if (!isSdkInitialized()) {
                StringDecoder.decode("");
                return;
            }
        }

        DebugMenu menu = new DebugMenu(activity);
        menu.showMenu();
    }

    /**
     * 获取prdid
     */
    public static String getPrdid() {
        if (adParams != null) {
            return adParams.getPrdid();
        }
        return "";
    }

    /**
     * Returns at once when the privacy flag is already true, so the request is sent only while
     * that flag is false.
     */
    private static void doAdHeadLogin() {
        if (DeviceActivateManager2.getInstance().isPrivacyAgreed()) {
            return;
        }

        IUserService iUserOperation = ModuleService.getService(IUserService.class);
        // On success it runs the WeChat callback, JPush init after full init, a UUID bind, and
        // releases both latches. On failure only the callback runs, with null, so neither latch is
        // released and the cdid worker depends on its 20-second timeout.
        iUserOperation.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult wxUserLoginResult) {
                StringDecoder.decode("");

                final String message = StringDecoder.decode("") + wxUserLoginResult.toString();
                StringDecoder.decode("");

                final String message1 = StringDecoder.decode("") + wxUserLoginResult.toString();
                if (wxLoginCallback != null) {
                    wxLoginCallback.loginCallback(wxUserLoginResult);
                }

                if (isSdkInitialized()) {
                    ModuleService.getService(IJPushService.class).initJPush(application, adParams.isDebug());
                }

                if (adManager != null) {
                    adManager.bindUuid();
                }
                // Argument 1 for the latch created with 2; the cdid callback supplies argument 2.
                cdidWaiter.countDown(1);
                loginLatch.countDown();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                StringDecoder.decode("");

                final String message = StringDecoder.decode("") + volleyError.getMessage();
                if (wxLoginCallback != null) {
                    wxLoginCallback.loginCallback(null);
                }
            }
        });
    }

    public static String getExtraChannel() {
        return extraChannel;
    }


    /**
     * A process is refused when its name, after a decoded regex replacement, appears in
     * IProcess.encodedNames; any exception leaves it allowed.
     */
    private static boolean isAllowedProcess(Application application) {
        boolean allowed = true;
        try {
            String name = getProcessName();
            if (name != null) {
                String cleaned = name.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
                if (IProcess.encodedNames.contains(cleaned)) {
                    allowed = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return allowed;
    }


    /**
     * 注册监听app安装广播
     */
    public static void registerInstallReceiver() {
        // Registers at most one receiver per process lifetime, because the flag is never cleared.
        if (!receiverRegistered) {
            AppInstallReceiver receiver = new AppInstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            filter.addDataScheme(StringDecoder.decode(""));
            // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY.
            filter.setPriority(1000);
            application.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    public static boolean checkPrejudgeNature(PrejudgeNatureBean bean) {
        return DeviceActivateManager2.getInstance().shouldPromptFor(bean);
    }

    /**
     * 获取debug状态
     */
    public static boolean isDebugMode() {
        if (adParams == null) {
            return false;
        }
        return adParams.isDebug();
    }


    public static LogoutUiStyle getLogoutUiStyle() {
        // Returns InfoClear only when params exist and report no login module; otherwise,
        // including before init, it returns Default.
        return adParams != null && !adParams.isExistsLoginModule() ?
                LogoutUiStyle.InfoClear : LogoutUiStyle.Default;
    }

    /**
     * 直接打开转盘
     */
    public static void openLuckyWheel(String rewardType, SceneAdPath adPath) {
        ensureInitialized();
        ModuleService.getService(ISupportService.class).openWheel(rewardType, adPath);
    }


    /**
     * 获得application
     */
    public static Application getApplication() {
        // Falls back to the utilcode global app, so callers get a context before any init method
        // stores one.
        return application == null ? Utils.getApp() : application;
    }

    /**
     * Only stores the application and the privacy state; it does not set initialized or run any
     * module setup.
     */
    public static void initDeviceActivate(Application application, boolean debug, boolean agreePrivacy) {
        AdSdkFacade.application = application;
        DeviceActivateManager2.getInstance().updatePrivacyAgreed(debug, agreePrivacy);
    }

    /**
     * 上报神策参数
     */
    public static void trackSensorsData(JSONObject attributes) {
        // Attributes passed before initSdk starts are dropped, not queued.
        if (!isInitInProgress()) {
            if (!isSdkInitialized()) {
                StringDecoder.decode("");
                return;
            }
        }
        StatisticsTracker.getInstance().mergeProfile(attributes);
    }


    /**
     * 判断广告是否已经加载
     *
     * @return true - 已经加载
     */
    @Deprecated
    public static boolean isAdLoaded() {
        // Returns false before init starts; after that it asks AdConfigManager.
        if (!isInitInProgress()) {
            if (!isSdkInitialized()) {
                StringDecoder.decode("");
                return false;
            }
        }
        return AdConfigManager.getIns(application).isEnabled();
    }

    /**
     * 获取联网模式
     */
    public static int getNetMode() {
        // Returns 1 before init, which isNetEnabled treats as network off.
        return adParams == null ? 1 : adParams.getNetMode();
    }

    /**
     * 获取微信登录回调
     */
    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginListener;
    }


    /**
     * 主动请求IMEI
     */
    public static void requestImei() {
        // Throws IllegalStateException when the params do not ask for IMEI, and
        // NullPointerException before params are set; initBackgroundTasks calls it only when the
        // flag is set.
        if (!adParams.isNeedRequestIMEI()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        PermissionRequester.getInstance().requestPermission(application);
    }

    /**
     * 注册设备号，获取设备类型
     */
    public static void registerDeviceListener(int type, DeviceActivateCallback listener) {
        DeviceActivateManager.getInstance().fetchActivateBean(type, listener);
    }

    /**
     * 弹出通用中奖弹框
     */
    public static void showGeneralWinningDialogV2(GeneralWinningDialogBean bean, @NonNull SceneAdPath adPath) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog2(bean, adPath);
    }

    /**
     * 运行xmoss请求
     */
    public static void runXmossHandler() {
        // Does nothing when either the params or their handler is missing.
        if (adParams != null && adParams.getRequestXmossHandler() != null) {
            adParams.getRequestXmossHandler().onComplete();
        }
    }

    public static void loginAli(Activity activity, IAliCallback callBack) {
        IAliLoginService loginService = ModuleService.getService(IAliLoginService.class);
        loginService.callAliLoginAuthorize(activity, callBack);
    }

    public static String getWxAppId() {
        return adParams.getWxAppId();
    }

    @MainThread
    public static void initFull(Application application, SceneAdParams adParams) {
        // Returns at once after a successful run. A run stopped by the process filter leaves
        // initialized false, so later calls start again.
        if (initialized) return;

        // In debug mode a non-numeric channel throws NumberFormatException, so a debug channel
        // must be an integer such as "10001".
        if (adParams.isDebug()) {
            String channelCode = adParams.getChannel();

            if (!TextUtils.isEmpty(channelCode)) {
                Integer.parseInt(channelCode);

            }
        }

        Utils.init(application);
        AdSdkFacade.application = application;
        LogUtils.setDebug(adParams.isDebug());
        AdSdkFacade.adParams = adParams;

        BaseApplicationProxy.init(application);

        // 初始化组件
        ApInitializer.init(application);
        SystemClock.currentThreadTimeMillis();

        // Runs before the process filter, so ShuMeng setup happens even in processes that are
        // filtered out below.
        initShuMeng(AdSdkFacade.application, adParams);

        // Filtered processes stop here with initialized still false.
        if (!isAllowedProcess(application)) return;
        disableHiddenApiCheck();
        DeviceActivateManager.getInstance().loadCache();
        Machine.initUserAgent(AdSdkFacade.application);

        // Core modules run once: they are skipped when initSdk has already started them.
        if (!initInProgress) {
            initCoreModules();
        }

        AdLoaderConfig.getInstance().onFullInit();

        if (adManager == null) {
            adManager = new AidRiskHelper();
        }
        adManager.startRiskControl(AdSdkFacade.application, adParams);

        // Each non-empty id is registered under its ad source key; the last source is registered
        // when either its id or its key is set.
        if (!TextUtils.isEmpty(adParams.getCsjAppId())) {
            adParams.setAppKeysByAdSource(StringDecoder.decode(""), adParams.getCsjAppId());
        }
        if (!TextUtils.isEmpty(adParams.getGdtAppId())) {
            adParams.setAppKeysByAdSource(StringDecoder.decode(""), adParams.getGdtAppId());
        }
        if (!TextUtils.isEmpty(adParams.getKuaiShouAppId())) {
            adParams.setAppKeysByAdSource(StringDecoder.decode(""), adParams.getKuaiShouAppId());
        }
        if (!TextUtils.isEmpty(adParams.getMobvistaAppId()) || !TextUtils.isEmpty(adParams.getMobvistaAppKey())) {
            adParams.setAppKeysByAdSource(StringDecoder.decode(""), adParams.getMobvistaAppId(), adParams.getMobvistaAppKey());
        }

        ImageOptionUtils.initImageLoaderConfig(AdSdkFacade.application);

        AdSourceManager.getInstance(adParams);
        // initialized is set before the main-process work, so the background tasks and the login
        // response see full init.
        initialized = true;
        initInProgress = false;
        if (isMainProcess(AdSdkFacade.application)) {
            StatisticsManager statisticsManager = StatisticsManager.getInstance(application);
            statisticsManager.trackAdServiceEvent();
            // init lifecycle
            ProcessLifecycleObserver.init();
            initBackgroundTasks(application);
        }
        // Zero is accepted; a negative value leaves the cache expiry unchanged.
        if (adParams.getMaxAdCacheMinute() >= 0) {
            unnamed.AdPreloader cachePool = unnamed.AdPreloader.getInstance();
            cachePool.setCacheExpireMinutes(adParams.getMaxAdCacheMinute());
        }
        if (!TextUtils.isEmpty(adParams.getCsjGameAppId())) {
            initCsjGame();
        } else {
            StringDecoder.decode("");
        }
        // Must come after initialized is set; otherwise setActivityChannel would store the value
        // as pending again.
        applyPendingChannel();
        AdInstallTracker.getInstance().startPendingChecks();

        if (isDebugMode()) {
            DebugChecker checker = DebugChecker.create();
            checker.isApplicable(application);
        }
        ApplicationHook access = new ApplicationHook();
        access.attach(application);
    }


    public static void setExtraChannel(String channelCode) {
        extraChannel = channelCode;
    }

    /**
     * Adds a timestamp, signs the head with that field included, stores the signature, then passes
     * the head to SecureVerifier; a JSONException keeps whatever was added before it.
     */
    public static String buildHeadJson(Context context) {
        JSONObject headJson = NetSeverUtils.getPheadJson(context);
        try {
            long time = System.currentTimeMillis();
            headJson.put(StringDecoder.decode(""), time);
            String md5 = EncodeUtils.sign(headJson);
            headJson.put(StringDecoder.decode(""), md5);
            SecureVerifier.SecureVerifyAdHead(headJson);
        } catch (JSONException ignore) {
        }

        return headJson.toString();
    }


    public static boolean isInitDone() {
        return initialized;
    }


    /**
     * 弹出签到
     */
    public static void showSignInDialog(QzxSignInDialogBean bean, SceneAdPath context) {
        ModuleService.getService(ISupportService.class).showQzxSignInDialog(bean, context);
    }

    /**
     * 获得deviceId
     */
    public static String getDeviceIdOrAndroid(Context context) {
        // Prefers the device id in the shared MdidInfo and falls back to the Android ID when it is
        // empty.
        String deviceId = getMdidInfo().getDeviceid();
        return TextUtils.isEmpty(deviceId) ? Machine.getAndroidId(context) : deviceId;
    }


    /**
     * 判断是否完成了sdk的初始化
     */
    public static boolean isSdkInitialized() {
        return initialized;
    }

    /**
     * 本机号码（无读取手机状态权限时为空）
     */
    public static String getPhoneNumber(Activity activity) {
        // Needs a non-null activity and the READ_PHONE_STATE permission; a missing permission,
        // null service, null number or any exception gives "".
        if (activity == null || activity.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    activity.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 规范化产品id（非数字时抛出 NumberFormatException）
     */
    public static String convertPrdid(String prdid) {
        // Normalises through parseInt, so "007" becomes "7"; null or empty gives "".
        return TextUtils.isEmpty(prdid) ? "" : String.valueOf(Integer.parseInt(prdid));
    }

    /**
     * 获得MdidInfo
     */
    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }


    /**
     * 更新oaid
     */
    public static MdidInfo updateOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    /**
     * 打开登录界面
     */
    public static void gotoLogin() {
        ensureInitialized();
        // Throws before full init, and throws NullPointerException if no login handler was
        // supplied.
        adParams.getGotoLoginHandler().onComplete();
    }

    /**
     * 判断是否登陆了
     *
     * @return true - 已经登陆
     */
    public static boolean isUserLoggedIn() {
        // Throws NullPointerException before params are set.
        return !TextUtils.isEmpty(adParams.getUserIdentify());
    }

    /**
     * 外部打开运营任务界面
     */
    public static void showOperation(Activity activity, OperationCallback callback) {
        // Unlike the other guards, this one does not return, so the operation check runs even
        // before init.
        if (!isInitInProgress() && !isSdkInitialized()) {
            StringDecoder.decode("");
        }
        StandardCheckManager.markItemDone(0);
        DeviceOperationManager.getInstance().checkOperation(callback);
    }

    public static void startDeviceActivate(Activity activity) {
        DeviceActivateManager2.getInstance().showBackPrivacyDialog(activity);
    }

    public static void initWithDebug(Application application, boolean debugMode) {
        AdSdkFacade.initDeviceActivate(application, debugMode, true);
    }


    /**
     * Order matters. Utils, MMKV and ModuleService come first so later steps can use them, and ad
     * source ids load before anything reads app ids from params. It ends with downloader setup,
     * the cache switch handler, loader config and privacy text caching.
     */
    private static void initCoreModules() {
        Utils.init(application);
        MMKV.initialize(application);
        // isDebugMode reads adParams, so params must be stored before this runs; both callers
        // store them first.
        if (isDebugMode()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(application);
        // the ad source ids cached from the last config; SceneAdParams' app id getters read them
        AdSourceConfigRegistry.loadConfigs(application);

        LogConfigE[] logConfigs = adParams.getLogConfig();
        // A null log config from the params falls back to the configs enabled in ADLogPageDebug.
        if (logConfigs == null) {
            logConfigs = ADLogPageDebug.getEnabledLogConfigs();
            LogManagement.getInstance().initEnableLog(logConfigs);
        } else {
            LogManagement.getInstance().initEnableLog(logConfigs);
        }

        boolean isMain = isMainProcess(application);
        if (isMain) {
            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(adParams);
            application.registerActivityLifecycleCallbacks(tracker);
        }
        StatisticsManager.getInstance(application).flushCache();

        // Inner tracking registers a second lifecycle callback and reports the app and device
        // profiles, in the main process only.
        if (isMain && adParams != null && adParams.isEnableInnerTrack()) {
            com.xm.ark.sensorsdata.ActivityLifecycleTracker myActivityLifecycleCallback =
                    new com.xm.ark.sensorsdata.ActivityLifecycleTracker();
            application.registerActivityLifecycleCallbacks(myActivityLifecycleCallback);
            StatisticsDataAUtils.reportAppProfile();
            StatisticsDataAUtils.reportDeviceProfile();
        }
        if (adParams != null) {
            DebugSwitch.isDebug = adParams.isDebug();
            AuditController.getInstance().setFlags(adParams.getFlags());
        }
        FileDownloader.setup(application);
        new AdCacheSwitchHandler().register();
        AdLoaderConfig.getInstance().onCoreInit();
        PrivacyConfigCacher.cachePrivacyText(adParams.getPrivacyCategory());
    }

    /**
     * 添加神策事件
     */
    public static void trackEvent(String eventName, JSONObject attributes) {
        // Same guard as trackSensorsData: dropped only when init has neither started nor finished.
        if (!isInitInProgress()) {
            if (!isSdkInitialized()) {
                StringDecoder.decode("");
                return;
            }
        }
        StatisticsTracker.getInstance().trackEvent(eventName, attributes);
    }

    /**
     * 获取当前的前台页面
     */
    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getCurrentActivity();
    }

    /**
     * 对传递值做加签
     *
     * @param requestStr 传递值
     * @return 加签后的值，用于对请求参数做校验
     */
    public static String signRequestBody(@NonNull String requestStr) {
        return EncodeUtils.signRequestBody(requestStr);
    }

    /**
     * 对字符串加密
     */
    public static String encryptString(String plainText) {
        return EncodeUtils.encodeString(plainText);
    }

    public interface SimpleCallback {
        void onComplete();
    }

    public interface ActionCallback {
        void onComplete();
    }

    /**
     * Without an app key, the listener gets false and null at once and nothing else runs.
     * Otherwise the last saved cdid is read, the library is set up, and getQueryID returns a cdid
     * asynchronously; a worker thread waits on the latch and sends a changed cdid to the user
     * service.
     */
    private static void initShuMeng(Application application, SceneAdParams adParams) {
        String shumengAppId = adParams.getShuMengAppKey();

        if (TextUtils.isEmpty(shumengAppId)) {
            ResultCallback2 shumengInitListener = adParams.getShumengInitListener();
            if (shumengInitListener != null) {
                shumengInitListener.onResult(false, null);
            }
            StringDecoder.decode("");
            return;
        }

        SharePrefenceUtils spUtils = new SharePrefenceUtils(application, StringDecoder.decode(""));
        //获取上次保存cdID
        String lastCdid = spUtils.getString(StringDecoder.decode(""));

        Main.init(application, shumengAppId);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.getQueryID(application, adParams.getActivityChannel(), null, 1, cdid -> {
            //验证是否能返回正确的cdid
            boolean checkResult = false;
            // A cdid that is empty, or made only of '0' characters after trimming such as "0000",
            // fails; "00a0" passes.
            if (!TextUtils.isEmpty(cdid)) {
                for (char c : cdid.trim().toCharArray()) {
                    if (c != '0') {
                        checkResult = true;
                        break;
                    }
                }
            }
            StringDecoder.decode("");
            final String message = StringDecoder.decode("") + cdid;
            if (!checkResult) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                updateCdid(null);
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                updateCdid(cdid);
                //cdid获取成功，立即上报统计数据
                StatisticsManager statisticsManager = StatisticsManager.getInstance(application);
                statisticsManager.trackStatPackage();
            }
            // Argument 2 for the latch; the waiting worker needs this and argument 1 from login,
            // or else its timeout.
            cdidWaiter.countDown(2);
            ResultCallback2 shumengInitListener = adParams.getShumengInitListener();
            if (shumengInitListener != null) {
                // Reports the stored cdid, which is null when the check failed.
                shumengInitListener.onResult(checkResult, getMdidInfo().getCdid());
            }
        });

        CommonCachedExecutors.runInThread(() -> {
            try {
                // Waits at most 20 seconds; a timeout or interrupt is caught, and the thread
                // continues with whatever cdid is stored.
                cdidWaiter.await(20L, TimeUnit.SECONDS);
            } catch (Exception e) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            MdidInfo mdidInfoTemp = mdidInfo;

            if (mdidInfoTemp != null && !TextUtils.isEmpty(mdidInfoTemp.getCdid())) {
                String cdid = mdidInfo.getCdid();
                // Sends the cdid only when it differs from the saved one. The new value is saved
                // only after a successful response, so after a failure it is sent again on the
                // next run of this method.
                if (!cdid.equals(lastCdid)) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    IUserService iUserService = ModuleService.getService(IUserService.class);
                    iUserService.updateUserCdid(
                            cdid,
                            response -> {
                                SharePrefenceUtils spUtils1 = new SharePrefenceUtils(application, StringDecoder.decode(""));
                                spUtils1.putString(StringDecoder.decode(""), cdid);
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                            },
                            error -> {
                                StringDecoder.decode("");
                                final String message = StringDecoder.decode("") + error.networkResponse;
                            }
                    );
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        });
    }

    public static void initOaid() {
        // Throws when the params do not request OAID; both callers check the flag first.
        if (!adParams.isNeedInitOaid()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // When the OAID request completes, asks the risk helper for a UUID if the helper exists.
        DeviceIdManager2.getInstance(application).requestOaid(application, new Runnable() {
            @Override
            public void run() {
                if (adManager != null) {
                    adManager.requestUuid(adParams);
                }
            }
        });
    }

    /**
     * Runs on a worker thread. It clears ad config, then runs OAID, IMEI, login and device-id
     * setup as the params allow, then every registered task. In the main process, initSdk may
     * already have started OAID and login, so each may be requested a second time.
     */
    private static void initBackgroundTasks(Application application) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            AdConfigCenter.getInstance(application).clearConfig(null);

            if (adParams != null && adParams.isNeedInitOaid()) {
                initOaid();
            }
            if (adParams != null && adParams.isNeedRequestIMEI()) {
                requestImei();
            }

            if (adParams != null) {
                doAdHeadLogin();
            }
            if (adParams != null && !TextUtils.isEmpty(adParams.getShumeiAppId())) {
                DeviceIdManager.getInstance().init(application, adParams.getShumeiAppId());
            }

            TaskRegistry.getInstance().runAllTasks();
        });
    }


    /**
     * 调用服务打开微信登陆界面
     */
    public static void loginWx(Context context, IWxCallback callback) {
        IWeChatService iWeChatService = ModuleService.getService(IWeChatService.class);
        // Passes the fixed value 1 together with the callback to the WeChat service.
        iWeChatService.callWxLoginAuthorize(context, 1, callback);
    }


}

/*
 * Checks a server for a newer build of the running app, downloads the package and asks the user to
 * install it through a dialog on the top screen. checkUpgrade posts a request, and a non-null
 * answer whose max version is not below the installed version is stored in upgradeBean and passed
 * to prepareUpdate. prepareUpdate either downloads through cacheAndDownloadApk or restores a
 * cached package path and update info. A successful download sets apkFile, saves its path and may
 * show a loading toast that calls installApk two seconds later. A bus observer shows the dialog
 * when state 3 arrives, and all of this state lives in one shared singleton.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.MmkvStore;
import com.obraren.tool.utils.ThreadUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateManager {
    /**
     * Relative address, joined with the base URL by RequestParams.appendBaseUrl in
     * requestUpgradeInfo.
     */
    public static final String UPGRADE_URL = StringDecoder.decode("");
    public static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Matched as substrings of Activity.toString() in isExcludedActivity, before the optional
     * ActivityFilter is asked.
     */
    private static final List<String> excludedActivityNames = new ArrayList<>();

    /**
     * 初始化变量
     */
    static {
        excludedActivityNames.add(StringDecoder.decode(""));
        excludedActivityNames.add(StringDecoder.decode(""));
    }

    /**
     * At most one dialog is kept; showUpgradeDialog dismisses and drops the old one before
     * building a new one.
     */
    private CheckUpgradeDialog upgradeDialog;
    private UpgradeBean upgradeBean;
    private ActivityFilter activityFilter;
    /**
     * A non-null value is all hasApkFile checks, so the file is not tested for existence on disk.
     */
    private File apkFile = null;
    /**
     * Set only in onAppStateChanged from the top activity, and used as the dialog's host and the
     * toast guard.
     */
    private Activity currentActivity;
    /**
     * 是否第一次检查更新
     */
    private boolean firstCheck = true;

    /**
     * 更新弹窗是否已显示过
     */
    private boolean upgradeDialogShown = false;

    /**
     * 尚无安装包时弹窗显示是否已上报
     */
    private boolean downloadLogged = false;
    /**
     * 已有安装包时弹窗显示是否已上报
     */
    private boolean readyLogged = false;

    /**
     * Cancel and close both report true and clear firstCheck, so a later dialog needs a downloaded
     * package before it can appear.
     */
    private class CheckUpgradeDialogListener implements CheckUpgradeDialog.OnButtonClickListener {
        private UpgradeCallback callback;

        public CheckUpgradeDialogListener(UpgradeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCancelClick() {
            UpdateEventLogger.track(StringDecoder.decode(""));
            firstCheck = false;
            if (callback != null) callback.onResult(true, StringDecoder.decode(""));
        }

        @Override
        public void onCloseClick() {
            UpdateEventLogger.track(StringDecoder.decode(""));
            firstCheck = false;
            if (callback != null) callback.onResult(true, StringDecoder.decode(""));
        }

        @Override
        public void onInstallClick() {
            firstCheck = false;
            UpdateEventLogger.track(StringDecoder.decode(""));
            // With no package yet, the click only records the event and leaves the dialog's result
            // unreported.
            if (hasApkFile()) {
                installApk(null);
            }
        }
    }

    /**
     * 显示更新弹窗
     *
     * @param callback 弹窗操作结果回调
     */
    private void showUpgradeDialog(UpgradeCallback callback) {

        // On the first check the dialog may appear before a package exists, and after that only
        // once apkFile is set. upgradeDialogShown is never reset, so this shows at most once per
        // process. hasApkFile is only evaluated when firstCheck is false.
        if ((firstCheck || hasApkFile())
                && isActivityAlive()
                && !upgradeDialogShown) {
            try {
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
            } catch (Exception e) {

            } finally {
                // Runs even when dismiss throws, so the single showing is used up even if
                // upgradeBean turns out null below.
                upgradeDialog = null;
                upgradeDialogShown = true;
            }
            if (upgradeBean == null) {
                return;
            }

            upgradeDialog = new CheckUpgradeDialog(currentActivity, upgradeBean);
            upgradeDialog.setOnButtonClickListener(new CheckUpgradeDialogListener(callback));
            try {
                // Any exception from show is ignored, and the display events below are then not
                // recorded.
                upgradeDialog.show();
                // 两种弹窗各只上报一次
                if (hasApkFile()) {
                    if (!readyLogged) {
                        UpdateEventLogger.track(StringDecoder.decode(""));
                        readyLogged = true;
                    }
                } else if (!downloadLogged) {
                    UpdateEventLogger.track(StringDecoder.decode(""));
                    downloadLogged = true;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 重新下载安装包
     *
     * @param callback 结果回调
     */
    private void downloadUpdate(UpgradeCallback callback) {
        // Second download, used when the first package's version was not above the max version.
        // Unlike cacheAndDownloadApk it does not retry and reports failure instead.
        StringDecoder.decode("");
        ApkManager.downloadApk(upgradeBean.getUrl(), new ApkManager.DownloadListener3() {
            @Override
            public void onSuccess(File file) {
                int versionCode = ApkManager.getApkVersionCode(file.getAbsolutePath());
                String message = StringDecoder.decode("") + versionCode;
                // With maxVersion 120, a package of 120 fails, while 121 is accepted if the
                // installed build is, say, 110.
                if (upgradeBean.getMaxVersion() >= versionCode) { // 安装包版本号 <= 最大版本号, 回调失败
                    if (callback != null) callback.onResult(false, StringDecoder.decode(""));
                    StringDecoder.decode("");
                } else if (versionCode > ApkManager.getAppVersionCode()) {
                    apkFile = file;
                    // The toast, which leads to an automatic install, appears when no dialog was
                    // built yet, or for a forced update whose dialog is not visible.
                    if (upgradeDialog == null
                            || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        ThreadUtils2.runOnMain(() -> showLoadingToast());
                    }
                    // Saves the path so restoreCachedUpgrade can reuse this package on a later
                    // check.
                    MmkvStore.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());
                    UpdateEventLogger.trackWithValue(StringDecoder.decode(""), "" + versionCode);
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onProgress(int percent) {
                ApkManager.setProgress(percent);
            }

            @Override
            public void onError(Throwable throwable) {
                String message = StringDecoder.decode("") + throwable.toString();
                UpdateEventLogger.trackError(StringDecoder.decode(""), throwable.toString());
                // Closes any visible dialog so the user is not left on a prompt whose download
                // failed.
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null)
                    callback.onResult(false, StringDecoder.decode(""));

            }
        });
    }

    /**
     * 检查更新
     *
     * @param callback 结果回调
     */
    private void requestUpgradeInfo(UpgradeCallback callback) {
        NetworkManager.post(RequestParams.appendBaseUrl(UPGRADE_URL))
                .execute(new IResponse<UpgradeBean>() {
                    @Override
                    public void onSuccess(UpgradeBean result) {
                        // 返回为空时清除更新信息和安装包
                        if (result == null) {
                            if (callback != null)
                                callback.onResult(false, StringDecoder.decode(""));
                            upgradeBean = null;
                            apkFile = null;
                            StringDecoder.decode("");
                            return;
                        }
                        // With the installed build at 130 and maxVersion 125 no update applies and
                        // state is cleared. At 120 the check goes on to prepareUpdate.
                        if (ApkManager.getAppVersionCode() > result.getMaxVersion()) {
                            if (callback != null) callback.onResult(false, StringDecoder.decode(""));
                            upgradeBean = null;
                            apkFile = null;
                            StringDecoder.decode("");
                            return;
                        }
                        upgradeBean = result;
                        String beanMessage = StringDecoder.decode("") + result;
                        String forceMessage = StringDecoder.decode("") + upgradeBean.getIsNeedForceUpdate();
                        prepareUpdate(callback);
                    }

                    @Override
                    public void onFailure(String errorType, String errorMessage) {
                        // Errors only reach the callback; upgradeBean and apkFile keep the values
                        // from any earlier check.
                        if (callback != null)
                            callback.onResult(false, StringDecoder.decode("") + errorType + StringDecoder.decode("") + errorMessage);
                        String message = StringDecoder.decode("") + errorType + StringDecoder.decode("") + errorMessage;
                    }
                });
    }

    /**
     * Goes through hasApkFile, so when a package exists this also clears firstCheck.
     */
    public static boolean hasPendingApk() {
        return getInstance().hasApkFile();
    }


    private void prepareUpdate(UpgradeCallback callback) {
        // 非强制更新只在标记未设置、尚无缓存的安装包或更新信息与缓存不同时下载，否则恢复缓存的信息
        if (!upgradeBean.getIsNeedForceUpdate()) {
            // The cached info is compared as serialized JSON text, so a change in any field of the
            // response starts a new download.
            if (!MmkvStore.getBoolean(StringDecoder.decode("")) || TextUtils.isEmpty(MmkvStore.getString(StringDecoder.decode("")))
                    || !JSON.toJSONString(upgradeBean).equals(MmkvStore.getString(StringDecoder.decode("")))) {
                MmkvStore.putBoolean(StringDecoder.decode(""), true);
                registerBusListener();
                cacheAndDownloadApk(callback);
            } else {
                restoreCachedUpgrade();
            }
        } else {
            // A forced update skips the cache test and always downloads again.
            registerBusListener();
            cacheAndDownloadApk(callback);
        }
    }

    /**
     * 显示安装包加载进度弹窗
     */
    private void showLoadingToast() {
        // Needs a package, a known host activity and a screen not excluded. Otherwise neither the
        // toast nor the delayed install happens.
        if (hasApkFile()
                && currentActivity != null
                && !isExcludedActivity(currentActivity)) {
            Application application = Utils.getApp();
            Toast toast = new Toast(application);
            // A custom layout is inflated against the application context, so the toast does not
            // depend on the activity's window.
            toast.setView(View.inflate(application, R.layout.huyi_dialog_app_upgrade_loading, null));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            // Two seconds after the toast, installApk runs with no callback, starting the install
            // without a button press.
            ThreadUtils2.postWorkDelayed(() -> onLoadingTimeout(), 2000L);
            StringDecoder.decode("");
        }
    }

    /**
     * Sets up ApkManager with the context and stores the filter on the singleton for
     * isExcludedActivity.
     */
    public static void init(Context context, ActivityFilter activityFilter) {
        ApkManager.init(context);
        getInstance().setActivityFilter(activityFilter);
    }

    /**
     * 收到状态值为3的消息时，在顶层页面显示更新弹窗
     */
    private void onAppStateChanged(Integer appState) {
        // Compares with the boxed value 3; a null state would throw here.
        if (appState.equals(3)) {
            Activity topActivity = ActivityUtils.getTopActivity();
            // When the top screen is missing or excluded, nothing is shown and the previous host
            // activity is kept.
            if (topActivity == null || isExcludedActivity(topActivity)) return;
            currentActivity = topActivity;
            showUpgradeDialog(null);
        }

    }

    /**
     * The holder class is only initialized on the first getInstance call, and the JVM makes that
     * initialization run once.
     */
    private static class SingletonHolder {
        private static final UpdateManager INSTANCE = new UpdateManager();
    }

    private static UpdateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setActivityFilter(ActivityFilter filter) {
        activityFilter = filter;
    }

    private UpdateManager() {
    }

    /**
     * Launches the installer only for a package with this app's package name and a higher version.
     * With the installed build at 110, a package of 112 is installed, while one of 110 closes the
     * dialog, shows a toast and drops apkFile.
     */
    private void installApk(UpgradeCallback callback) {
        if (!hasApkFile()) {
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            StringDecoder.decode("");
            return;
        }
        int apkVersionCode = ApkManager.getApkVersionCode(apkFile.getAbsolutePath());
        String apkPackageName = ApkManager.getApkPackageName(apkFile.getAbsolutePath());
        if (TextUtils.isEmpty(apkPackageName) || !apkPackageName.equals(AppUtils.getAppPackageName())) {       // 如果包名不一致
            if (callback != null) callback.onResult(false, StringDecoder.decode(""));
            StringDecoder.decode("");
            return;
        }
        if (apkVersionCode > ApkManager.getAppVersionCode()) {
            // false means the system installer was not started, and apkFile is then cleared so the
            // package is not offered again.
            boolean successed = ApkManager.installApk(apkFile);
            UpdateEventLogger.track(StringDecoder.decode(""));
            if (!successed) {     //安装没有触发系统安装
                if (callback != null) callback.onResult(false, StringDecoder.decode(""));
                StringDecoder.decode("");
                apkFile = null;
            }
        } else {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            ToastUtils.showShort(StringDecoder.decode(""));
            StringDecoder.decode("");
            apkFile = null;
        }
    }

    private void registerBusListener() {
        // Every call adds another observer; each state value it delivers goes to
        // onAppStateChanged.
        MessageBus.observe(null, appState -> onAppStateChanged(appState));
    }

    private void onLoadingTimeout() {
        installApk(null);
    }

    /**
     * 判断弹窗所在activity是否有效
     */
    private boolean isActivityAlive() {
        // Both states are checked because a finishing activity is not yet destroyed and cannot
        // host a new dialog.
        return currentActivity != null
                && !currentActivity.isDestroyed()
                && !currentActivity.isFinishing();
    }

    /**
     * 是否已有安装包；有安装包后不再视为第一次检查
     */
    private boolean hasApkFile() {
        boolean hasValidApk = apkFile != null;
        // firstCheck is only ever cleared here, never set back to true, once a package is known.
        if (firstCheck) {
            firstCheck = !hasValidApk;
        }
        return hasValidApk;
    }

    /**
     * 恢复缓存的更新信息和安装包路径
     */
    private void restoreCachedUpgrade() {
        String apk = MmkvStore.getString(StringDecoder.decode(""));
        String upgradeInfo = MmkvStore.getString(StringDecoder.decode(""));
        // The path and the update info must both be non-empty, or nothing is restored and
        // upgradeBean keeps the response just received.
        if (TextUtils.isEmpty(apk)) {
            StringDecoder.decode("");
            return;
        }
        if (TextUtils.isEmpty(upgradeInfo)) {
            StringDecoder.decode("");
            return;
        }
        // Replaces the fresh response with the cached copy, and the path is not checked for a
        // file.
        upgradeBean = JSON.parseObject(upgradeInfo, UpgradeBean.class);
        apkFile = new File(apk);
        // The observer is registered only while the flag is unset, and the flag is set at the same
        // time.
        if (!MmkvStore.getBoolean(StringDecoder.decode(""))) {
            StringDecoder.decode("");
            MmkvStore.putBoolean(StringDecoder.decode(""), true);
            registerBusListener();
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * 判断该页面是否不应显示更新弹窗
     */
    private boolean isExcludedActivity(Activity activity) {
        String activityName = activity.toString();
        for (String excludedActivityName : excludedActivityNames) {
            if (activityName.contains(excludedActivityName))
                return true;
        }
        // The filter is consulted only when no built-in name matched, and a null filter excludes
        // nothing more.
        if (activityFilter != null)
            return activityFilter.isExcluded(activity);
        return false;
    }

    /**
     * 缓存更新信息并下载安装包
     */
    private void cacheAndDownloadApk(UpgradeCallback callback) {
        StringDecoder.decode("");
        // Saved before the download so a later prepareUpdate can compare the next response with
        // it.
        MmkvStore.putString(StringDecoder.decode(""), JSON.toJSONString(upgradeBean));
        ApkManager.downloadApk(upgradeBean.getUrl(), new ApkManager.DownloadListener3() {
            @Override
            public void onSuccess(File file) {
                int versionCode = ApkManager.getApkVersionCode(file.getAbsolutePath());
                String message = StringDecoder.decode("") + versionCode;
                // With maxVersion 120, a package of 118 is deleted and downloaded once more, and
                // 125 is kept. A version of -1 matches neither branch, because -1 is never above
                // the installed build.
                if (versionCode != -1
                        && upgradeBean.getMaxVersion() >= versionCode) { // 安装版本号 <= 最大版本号, 重新下载
                    if (file.exists()) {
                        file.delete();
                    }
                    // The retry happens only once, because downloadUpdate reports failure instead
                    // of downloading again.
                    downloadUpdate(callback);
                } else if (versionCode > ApkManager.getAppVersionCode()) {
                    apkFile = file;
                    if (upgradeDialog == null
                            || (!upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate())) {
                        ThreadUtils2.runOnMain(() -> showLoadingToast());
                    }
                    UpdateEventLogger.trackWithValue(StringDecoder.decode(""), "" + versionCode);
                    MmkvStore.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onProgress(int percent) {
                ApkManager.setProgress(percent);
            }

            @Override
            public void onError(Throwable throwable) {
                String message = StringDecoder.decode("") + throwable.toString();
                UpdateEventLogger.trackError(StringDecoder.decode(""), throwable.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null)
                    callback.onResult(false, StringDecoder.decode(""));

            }
        });

    }

    /**
     * 检查更新
     */
    public static void checkUpgrade() {
        // Public entry point; with no callback, every result is seen only through state, events
        // and the dialog.
        getInstance().requestUpgradeInfo(null);
    }

    /**
     * result is true only after the dialog's cancel or close buttons, and false on every failure
     * path with a message.
     */
    public interface UpgradeCallback {
        void onResult(boolean result, String errMsg);
    }
}

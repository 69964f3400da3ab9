/*
 * Lazily created singleton that tracks the connection and mobile-data state and pushes reports to
 * a StatisticsCallback when one is set. init registers a TrafficMonitor listener and a
 * network-change receiver, and both of them, along with monitor updates, funnel into
 * reportNetworkState. That method classifies the connection, fills in the Wi-Fi SSID or the
 * network type name, and for one connection kind works out a data balance from stored values and
 * system byte counts. Permission guides are gated by PermissionDialogGuard, and the
 * permissionRequesting flag stops repeat prompts until the result callback clears it.
 */
package unnamed;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.permissionx.guolindev.PermissionX;
import com.quavafen.charge.module.networkDataUsage.NetworkStateReceiver;
import com.quavafen.charge.module.networkDataUsage.TrafficListener;
import com.quavafen.stepaward.base.utils.PermissionTips;
import com.quavafen.stepaward.base.utils.WifiUtils;
import com.zensaza.traffic.networkDataUsage.model.bean.TrafficRewardConfig;
import com.obraren.tool.utils.MmkvStore;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class NetworkTrafficManager {
    private Context appContext;
    private TrafficRewardConfig rewardConfig;
    private StatisticsCallback listener;
    private static NetworkTrafficManager instance;
    /**
     * True while a Wi-Fi permission guide is open. It is set before the launch and cleared in
     * onWifiPermissionResult, or straight away when the guard refuses the dialog.
     */
    private boolean permissionRequesting;
    private static final String logTag = "";


    private final String textFieldOne = com.obraren.step_obraren.StringDecoder.decode("");
    private final String textFieldTwo = com.obraren.step_obraren.StringDecoder.decode("");

    private NetworkTrafficManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an activity.
        this.appContext = context.getApplicationContext();
    }

    public static NetworkTrafficManager getInstance(Context context) {
        // Double-checked creation: the inner null test stops two threads that both saw null from
        // building two instances. The context passed on later calls is ignored.
        if (instance == null) {
            synchronized (NetworkTrafficManager.class) {
                if (instance == null)
                    instance = new NetworkTrafficManager(context);
            }
        }
        return instance;
    }

    /**
     * Builds a reward config with reachMax true and rate 3 and hands it to the TrafficMonitor
     * singleton. init does not call this.
     */
    public void initRewardConfig() {
        rewardConfig = new TrafficRewardConfig();
        rewardConfig.setReachMax(true);
        rewardConfig.setRate(3);
        TrafficMonitor.getInstance(appContext).setRewardConfig(rewardConfig);
    }


    /**
     * The receiver step also reports once immediately, so a listener that is already set gets an
     * initial report. onPermissionResult calls this again, which sets the monitor listener and
     * registers the receiver once more.
     */
    public void init() {
        prepareState();
        registerUsageListener();
        registerNetworkReceiver();
    }


    private void prepareState() {

    }

    /**
     * 注册流量变化监听
     */
    private void registerUsageListener() {
        TrafficMonitor.getInstance(appContext).setTrafficListener(new TrafficListener() {
            @Override
            public void onUpdated() {
                // A monitor update re-reports network state first and then forwards the formatted
                // usage. Each callback checks listener for null because it may be unset.
                reportNetworkState();

                if (listener != null) {
                    listener.onConfigUpdated(TrafficMonitor.getInstance(appContext).getFormattedUsage());
                }
            }

            @Override
            public void onTrafficChanged(int usage) {
                onUsageChanged(usage);
            }

            @Override
            public void onSwitchChanged(boolean enable) {
                if (listener != null) {
                    listener.setEnabled(enable);
                }
            }
        });
    }

    /**
     * 网络流量使用变化回调
     */
    private void onUsageChanged(int usage) {

    }

    /**
     * 注册网络状态变化广播
     */
    private void registerNetworkReceiver() {
        reportNetworkState();//先上报一下流量
        // Every later network change reruns the full report through refreshNetworkState.
        NetworkStateReceiver.register(appContext, () -> refreshNetworkState());
    }

    /**
     * 检查网络状态并上报（在发生变化时调用）
     */
    private void reportNetworkState() {
        // netType starts as a default label and is replaced for Wi-Fi or other connected types.
        // refCarrier is a one-element array so that the permission lambda can write into it. A
        // disconnected device keeps both defaults.
        String netType = com.obraren.step_obraren.StringDecoder.decode("");
        String[] refCarrier = {""};

        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                // Wi-Fi: on API 26 and above the SSID is read only if the permission check passes;
                // otherwise a guide is offered and the carrier stays empty.
                netType = com.obraren.step_obraren.StringDecoder.decode("");
                //检测权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(appContext, com.obraren.step_obraren.StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                    // 正在请求权限时不重复弹出引导
                    if (permissionRequesting) {
                        // Returning here also skips the listener report for this event.
                        return;
                    }
                    // The flag is set before the dialog so that events arriving while it opens hit
                    // the check above.
                    permissionRequesting = true;

                    // If the guard refuses, no result callback will come to clear the flag, so it
                    // is reset here and a tip is shown instead.
                    if (PermissionDialogGuard.tryShow(com.obraren.step_obraren.StringDecoder.decode(""))) {
                        // The result lambda runs after this method has returned, so this report
                        // goes out with an empty carrier and the SSID appears only in later
                        // reports.
                        PermissionGuideActivity.launch(((AppCompatActivity) ActivityUtils.getTopActivity()), com.obraren.step_obraren.StringDecoder.decode("")
                                , (allGranted, grantedList, deniedList) -> onWifiPermissionResult(refCarrier, allGranted, grantedList, deniedList), com.obraren.step_obraren.StringDecoder.decode(""));
                    } else {
                        permissionRequesting = false;
                        PermissionTips.show(ActivityUtils.getTopActivity(), com.obraren.step_obraren.StringDecoder.decode(""));
                    }
                } else {
                    refCarrier[0] = WifiUtils.getWifiSsid(appContext);
                }
            } else {
                netType = com.obraren.step_obraren.StringDecoder.decode("");
                // Other connected types report the name of the NetworkUtils network type as the
                // carrier.
                refCarrier[0] = NetworkUtils.getNetworkType().name();
            }
        }
        if (listener != null) {
            // The data balance is computed only when netType contains the given label. Every other
            // type reports an empty usage string with the flag false.
            if (netType.contains(com.obraren.step_obraren.StringDecoder.decode(""))) {
                float sim1UsedTotal = MmkvStore.getFloat(com.obraren.step_obraren.StringDecoder.decode(""), 0);
                int sim1StartDay = MmkvStore.getInt(com.obraren.step_obraren.StringDecoder.decode(""), 0);
                // A start day outside 1..31, including the default 0 when nothing is stored, skips
                // the calculation and reports fixed text with the flag false.
                if (sim1StartDay <= 0 || sim1StartDay > 31) {

                    listener.report(netType, refCarrier[0], com.obraren.step_obraren.StringDecoder.decode(""), false);

                } else {
                    // Builds midnight (hour, minute and second zeroed) of the billing start day.
                    Calendar calendar = Calendar.getInstance();
                    int curDay = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.set(Calendar.DAY_OF_MONTH, sim1StartDay);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    // For example, with start day 15, on the 10th the start is the 15th of last
                    // month and on the 20th it is the 15th of this month. In January, month -1
                    // rolls back to December of the previous year under the default lenient
                    // Calendar.
                    if (curDay < sim1StartDay) {
                        //起始日大于今天，说明是上个月了
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                    }
                    long startTime = calendar.getTimeInMillis();

                    long systemUsedTotal = 0;
                    // System counts are read only on API 23 and above; below that, systemUsedTotal
                    // stays 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NetworkStatsReader reader = NetworkStatsReader.getInstance((NetworkStatsManager) appContext.getSystemService(com.obraren.step_obraren.StringDecoder.decode("")));
                        systemUsedTotal = reader.getMobileTotalBytesSince(appContext, startTime);
                    }
                    float limitUsed = MmkvStore.getFloat(com.obraren.step_obraren.StringDecoder.decode(""), 0);
                    // A stored GB value converted to bytes (×1024³), subtracted only when
                    // limitUsed is non-zero.
                    float limitTemp = limitUsed != 0 ? MmkvStore.getFloat(com.obraren.step_obraren.StringDecoder.decode("")) * (1024F * 1024 * 1024) : 0;
                    // For example, a stored total of 10 GB with 3 GB of system use and no
                    // limitTemp gives 10737418240 − 3221225472 = 7516192768 bytes.
                    long differenceUse = (long) (new BigDecimal(sim1UsedTotal * 1024 * 1024 * 1024).longValue() - systemUsedTotal - limitTemp);
                    boolean isNegative = differenceUse < 0;
                    // Formats the magnitude; the result's value and unit elements are joined
                    // below, after a sign label when the balance is negative.
                    String[] used = DataSizeFormatter.formatSize(Math.abs(differenceUse), 1);

                    float limit = MmkvStore.getFloat(com.obraren.step_obraren.StringDecoder.decode(""), 0);
                    long limitFree = new BigDecimal(limit * 1024 * 1024 * 1024).longValue();
                    // The last flag is true only when the balance is below the stored threshold in
                    // bytes. For example, a 1 GB threshold with a 0.5 GB balance gives true.
                    listener.report(netType, refCarrier[0], (isNegative ? com.obraren.step_obraren.StringDecoder.decode("") : "") + used[0] + used[1], !(differenceUse >= limitFree));
                }
            } else {
                listener.report(netType, refCarrier[0], "", false);
            }
        }
    }

    private void refreshNetworkState() {
        reportNetworkState();
    }

    /**
     * Wi-Fi 权限请求结果回调
     *
     * @param carrier      运营商信息引用
     * @param allGranted   是否全部授予
     * @param grantedList  已授予权限列表
     * @param deniedList   被拒绝权限列表
     */
    private void onWifiPermissionResult(String[] carrier, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // Releases the guard taken by tryShow so that later guides can open. It then reads the
        // SSID whatever the result and clears permissionRequesting.
        PermissionDialogGuard.release(com.obraren.step_obraren.StringDecoder.decode(""));

        carrier[0] = WifiUtils.getWifiSsid(appContext);
        permissionRequesting = false;
    }

    /**
     * Runs the callback at once when the permission is already granted; otherwise
     * onPermissionResult runs it after the guide closes.
     */
    public void requestPermission(final ActionCallback actionCallback) {
        if (PermissionX.isGranted(ActivityUtils.getTopActivity(), com.obraren.step_obraren.StringDecoder.decode(""))) {
            actionCallback.execute();
        } else {
            if (PermissionDialogGuard.tryShow(com.obraren.step_obraren.StringDecoder.decode(""))) {
                PermissionGuideActivity.launch(((AppCompatActivity) ActivityUtils.getTopActivity()), com.obraren.step_obraren.StringDecoder.decode("")
                        , (allGranted, grantedList, deniedList) -> onPermissionResult(actionCallback, allGranted, grantedList, deniedList), com.obraren.step_obraren.StringDecoder.decode(""));
            } else {
                permissionRequesting = false;
                PermissionTips.show(ActivityUtils.getTopActivity(), com.obraren.step_obraren.StringDecoder.decode(""));
            }
        }
    }

    private void onPermissionResult(final ActionCallback actionCallback, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        PermissionDialogGuard.release(com.obraren.step_obraren.StringDecoder.decode(""));
        // Runs the callback and re-runs init whether or not the permission was granted.
        actionCallback.execute();
        init();
    }
}

/*
 * Gets the device OAID once, caches it in preferences, and reports the first fetch outcome to
 * statistics. requestOaid is the entry point. A cached OAID is handed back at once and refreshed
 * silently. A persisted network failure signals status 4 and also refreshes silently. Otherwise it
 * starts a timed, non-silent fetch unless one is already running. fetchOaid uses OaidProvider when
 * fetching is allowed and a ShuMeng app key is set, and MiitHelper otherwise, unless the
 * manufacturer is excluded. DeviceActivateManager gets status 3 when an OAID is obtained and 4
 * when a non-silent fetch fails.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.privacyAgreement.ChannelPolicyUtil;
import com.xm.ark.sensorsdata.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager2 {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DeviceIdManager2 instance;
    private SharePrefenceUtils prefs;
    /**
     * Loaded from preferences in the constructor; only a silent fetch updates this field later.
     */
    private String oaid;

    /**
     * Persisted, so once one result is reported no later fetch is reported, even after a restart.
     */
    private boolean reported;// 是否已上报过拉取结果
    /**
     * Persisted; while set, requestOaid skips the reported fetch and only signals failure plus a
     * silent refresh.
     */
    private boolean networkFailed;// 是否曾以 500 失败且当时网络正常
    /**
     * Kept only in memory and never cleared, so each instance runs at most one silent fetch.
     */
    private boolean fetching = false;// 是否已发起过后台静默获取oaid
    /** 当前拉取开始时间(elapsedRealtime)，-1 表示未在拉取中 */
    static long requestStartTime = -1;

    /**
     * Only reads persisted state; no fetch starts until requestOaid is called.
     */
    public DeviceIdManager2(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        oaid = prefs.getString(StringDecoder.decode(""));
        reported = prefs.getBoolean(StringDecoder.decode(""),
                false);
        networkFailed = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /** 拉取成功后的共用处理：更新广告层参数、回调、持久化 oaid、通知激活状态 */
    private void onOaidObtained(String value, Runnable runnable) {
        // Order: the ad layer is updated before the caller's runnable runs, then the value is
        // persisted and status 3 is sent; the oaid field itself is not changed here.
        AdSdkFacade.updateOaid(value);
        if (runnable != null) {
            runnable.run();
        }
        prefs.putString(StringDecoder.decode(""), value);
        DeviceActivateManager.getInstance().scheduleStatusHandle(3);
    }

    /**
     * 拉取 oaid 并回调。只在 OnOAIDAvalid 成功时回调 runnable。
     *
     * @param silent true=静默模式：只保存 oaid，不上报拉取结果，失败时不做处理
     */
    private void fetchOaid(Context context, boolean silent, Runnable runnable) {
        SceneAdParams params = AdSdkFacade.getAdParams();
        // The OaidProvider path needs fetching to be allowed and a non-empty ShuMeng app key; if
        // either is missing, the MiitHelper branch below is used.
        if (!isFetchDisabled() && params != null && !TextUtils.isEmpty(params.getShuMengAppKey())) {
            OaidProvider miitHelper = new OaidProvider(new OaidProvider.OaidCallback() {
                @Override
                public void OnError(int errorCode) {
                    // Silent failures are dropped: no report, no status change.
                    if (!silent) {
                        reportFetchResult(context, errorCode, "");
                        DeviceActivateManager.getInstance().scheduleStatusHandle(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String value) {
                    // A silent success refreshes the ad layer, the field and the cache, but skips
                    // the report, the runnable and status 3.
                    if (silent) {
                        AdSdkFacade.updateOaid(value);
                        oaid = value;
                        prefs.putString(StringDecoder.decode(""), value);
                    } else {
                        reportFetchResult(context, 200, value);
                        onOaidObtained(value, runnable);
                    }
                }
            });
            miitHelper.fetchOaid(context, params.getShuMengAppKey());
        } else {
            // 特定厂商不获取 oaid，非静默时按 1008611 上报失败
            String manufacturer = (Build.MANUFACTURER == null ? StringDecoder.decode("") : Build.MANUFACTURER.trim());
            // For the two manufacturers matched here nothing is fetched; a non-silent call reports
            // code 1008611 and status 4, and the runnable never runs.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                if (!silent) {
                    reportFetchResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().scheduleStatusHandle(4);
                }
                return;
            }
            // Same callback rules as the OaidProvider branch: silent results only update the
            // cache, non-silent ones are reported.
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnError(int errorCode) {
                    if (!silent) {
                        reportFetchResult(context, errorCode, "");
                        DeviceActivateManager.getInstance().scheduleStatusHandle(4);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String value) {
                    if (silent) {
                        AdSdkFacade.updateOaid(value);
                        oaid = value;
                        prefs.putString(StringDecoder.decode(""), value);
                    } else {
                        reportFetchResult(context, 200, value);
                        onOaidObtained(value, runnable);
                    }
                }
            });
            miitHelper.getDeviceIds(context);

        }
    }


    /** 上报一次拉取结果；已上报过则不再上报；返回 500 且网络正常时记下该状态 */
    private void reportFetchResult(Context context, int errorCode, String value) {
        // Elapsed time since requestOaid started the fetch, taken before requestStartTime is
        // reset.
        long cost = SystemClock.elapsedRealtime() - requestStartTime;
        String extMsg = StringDecoder.decode("") + cost + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + value;
        // Reset even when the report is skipped, so a later requestOaid can start a new fetch.
        requestStartTime = -1;
        if (reported) {
            return;
        }
        JSONObject extData = new JSONObject();
        try {
            extData.put(StringDecoder.decode(""), cost);
            // Success is true only for code 200; every other code gets a failure reason instead of
            // the value.
            extData.put(StringDecoder.decode(""), errorCode == 200);
            if (errorCode != 200) {
                String failReason;
                // The five known codes each map to their own reason; any other code falls into the
                // default reason.
                switch (errorCode) {
                    case 500:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008615:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008611:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008612:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008613:
                        failReason = StringDecoder.decode("");
                        break;
                    default:
                        failReason = StringDecoder.decode("");
                        break;
                }
                extData.put(StringDecoder.decode(""), failReason);
            } else {
                extData.put(StringDecoder.decode(""), value);
            }
        } catch (JSONException e) {
            // A JSON error still lets the event be tracked with whatever fields were added.
            e.printStackTrace();
        }
        StatisticsTracker.getInstance().trackEvent(StringDecoder.decode(""), extData);
        prefs.putBoolean(StringDecoder.decode(""), true);
        reported = true;
        // This comes after the reported check, so only the first reported result can set
        // networkFailed; a 500 while the network looks fine is persisted.
        if (errorCode == 500 && Machine.isNetworkOK(context)) {
            networkFailed = true;
            prefs.putBoolean(StringDecoder.decode(""), true);
        }
    }

    /** 后台静默获取一次 oaid，失败不影响激活数据 */
    private void fetchOnce(Context context) {
        // The guard is never cleared, so a repeat call is ignored even after the first silent
        // fetch has finished.
        if (fetching) {
            return;
        }
        fetching = true;
        fetchOaid(context, true, null);
    }

    /** 是否不应获取 oaid：特定厂商或特殊渠道 */
    private boolean isFetchDisabled() {
        // Fetching is disabled for four matched manufacturers, compared case-insensitively after
        // trimming, or for a special channel.
        String manufacturer = (Build.MANUFACTURER == null ? StringDecoder.decode("") : Build.MANUFACTURER.trim());
        if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) || StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                ||StringDecoder.decode("").equalsIgnoreCase(manufacturer) || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
            return true;
        }
        SceneAdParams params = AdSdkFacade.getAdParams();
        if (ChannelPolicyUtil.isSpecialChannel()) {
            return true;
        }

        return false;
    }

    /**
     * Double-checked locking; only the first caller's context builds the instance, and later
     * contexts are ignored.
     */
    public static DeviceIdManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2(context);
                }
            }
        }
        return instance;
    }


    /**
     * 获取oaid
     *
     * @param runnable 拉到oaid的回调（缓存命中时立即调用）
     */
    public void requestOaid(Context context, Runnable runnable) {
        // Cache hit: the runnable runs right away, then one silent fetch refreshes the stored
        // value.
        if (!TextUtils.isEmpty(oaid)) {
            String cachedInfo = StringDecoder.decode("") + oaid;
            onOaidObtained(oaid, runnable);
            fetchOnce(context);
            return;
        }
        if (networkFailed) {
            DeviceActivateManager.getInstance().scheduleStatusHandle(4);
            fetchOnce(context);
            return;
        }
        // A non-silent fetch is still in progress; this call returns and its runnable never runs.
        if (requestStartTime != -1) {
            return;
        }
        // Marks the fetch as started; reportFetchResult measures the cost from here and resets the
        // mark.
        requestStartTime = SystemClock.elapsedRealtime();
         fetchOaid(context, false, runnable);
    }
}

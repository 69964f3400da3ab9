/*
 * Builds JSON payloads describing the device and posts them through SecurityNetRequest to the SDK
 * host. uploadDeviceInfo also compares the app's first-install time against the value kept in
 * shared preferences, and it persists and tracks that value when it changes. uploadEvent posts a
 * single event name and sends the same name to StatisticsTracker.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.InstalledAppStore;
import com.xm.ark.sensorsdata.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter extends BaseNetController {

    /**
     * Preferences store that keeps the last reported first-install time across restarts.
     */
    private SharePrefenceUtils sharePreferences;
    /**
     * In-memory copy of the stored install time; reportInstallTime compares against it and updates
     * it.
     */
    private long lastInstallTime;

    public DeviceInfoReporter(Context context) {
        super(context);

        sharePreferences = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
        // Loaded once per instance, so a second instance sees only what an earlier one already
        // persisted.
        lastInstallTime = sharePreferences.getLong(StringDecoder.decode(""));
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String funName) {
        // Builds the URL from the SDK host, this controller's fixed function name and the per-call
        // path passed in.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), funName);
    }

    /**
     * 上报设备信息
     */
    public void uploadDeviceInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Each field below is added only when its source yields a value, so the server can receive
        // a different set of keys from call to call.
        String funName = StringDecoder.decode("");
        String fullUrl = getUrl(funName);
        SecurityNetRequest netRequest;
        try {
            JSONObject jsonObject = new JSONObject();
            final long appFirstInstallTime = Machine.getInstallTime(mContext);
            jsonObject.put(StringDecoder.decode(""), appFirstInstallTime);
            String userAgent = Machine.getUserAgentWeb();
            String netUserAgent = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgent)) {
                // Both user-agent strings are URL-encoded before they go into the JSON.
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(userAgent));
            }
            if (!TextUtils.isEmpty(netUserAgent)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(netUserAgent));
            }

            // Location goes out only when the ad params enable location attribution and Machine
            // returns a pair, taken as index 0 then index 1.
            if (AdSdkFacade.getAdParams().isEnableLocationAttribution()) {
                double[] location = Machine.getLocation(mContext);
                if (location != null) {
                    jsonObject.put(StringDecoder.decode(""), location[0]);
                    jsonObject.put(StringDecoder.decode(""), location[1]);
                }
            }

            jsonObject.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            jsonObject.put(StringDecoder.decode(""), NetUtil.isVPN());
            jsonObject.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            // A single found package is sent as a one-element JSON array; nothing is added when
            // the lookup is empty.
            final String installedPackage = InstalledAppStore.getInstance().findInstalledPackage();
            if (!TextUtils.isEmpty(installedPackage)) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(installedPackage);
                jsonObject.put(StringDecoder.decode(""), jsonArray);
            }
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));

            StringDecoder.decode("");
            String dataStr = StringDecoder.decode("") + jsonObject.toString();
            // The caller's listeners are handed straight to the request, so this method itself
            // returns nothing about the outcome.
            netRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(fullUrl)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build();
            netRequest.request();

            // 记录安装时间
            reportInstallTime(appFirstInstallTime);
        } catch (Exception e) {
            // Errors are only printed, so on failure neither the success nor the fail listener is
            // called.
            e.printStackTrace();
        }
    }

    private void reportInstallTime(long appFirstInstallTime) {
        // Example: stored 1000, current 2000, so 2000 is saved and one event is tracked; a later
        // call that also sees 2000 does nothing.
        if (appFirstInstallTime != lastInstallTime) {
            // 首次安装时间发生变更
            lastInstallTime = appFirstInstallTime;
            // Persisting here stops the same change from being tracked again after the next
            // process start.
            sharePreferences.putLong(StringDecoder.decode(""), appFirstInstallTime);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), AdSdkFacade.getPrdid());
                // The tracked time is lastInstallTime, which was just set to the new value.
                jsonObject.put(StringDecoder.decode(""), DateFormatUtils.formatTime(lastInstallTime, null));
                StatisticsTracker.getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 上传事件
     *
     * @param event 事件名称
     */
    public void uploadEvent(String event) {
        // Unlike uploadDeviceInfo, this request has no listeners, so its result is ignored.
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), true);
            jsonObject.put(StringDecoder.decode(""), event);
            StringDecoder.decode("");
            String dataStr = StringDecoder.decode("") + event;
            SecurityNetRequest netRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .build();
            netRequest.request();

            // Tracking runs after the request is issued; its own catch keeps a JSON failure here
            // from being treated as a request failure.
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put(StringDecoder.decode(""), AdSdkFacade.getPrdid());
                jsonObject1.put(StringDecoder.decode(""), event);
                StatisticsTracker.getInstance().trackEvent(StringDecoder.decode(""), jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

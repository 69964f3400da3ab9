/*
 * Builds a bid request for one video impression from app, screen, network and device identifiers,
 * converts it with fastjson into a JSONObject and POSTs it through SecurityNetRequest to a path on
 * the third host from NetSeverUtils. The class is a lazily created singleton bound to the SDK
 * application context, so callers use getInstance and then uploadDeviceInfo. The server reply is
 * parsed into BidResponse2 for the caller's listener on success, while a Volley error passes only
 * its message to onFail.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端信息上报
 *
 */
public final class DeviceInfoReporter2 extends BaseNetController {

    /**
     * Holder idiom: the JVM initializes InstanceHolder only on the first getInstance call, so the
     * instance is created lazily and class initialization makes its creation thread-safe without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final DeviceInfoReporter2 INSTANCE = new DeviceInfoReporter2();
    }

    public static DeviceInfoReporter2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so the holder's instance is the only one; AdSdkFacade's application must already be
     * set when getInstance is first called.
     */
    private DeviceInfoReporter2() {
        super(AdSdkFacade.getApplication());
    }

    /**
     * uploadDeviceInfo builds its full URL directly with NetSeverUtils.getUrl and does not read
     * this value.
     */
    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * Fills one AdRequestBody in the order impression, app, device, ext and sends it
     * asynchronously, so the method returns before any reply; appId becomes app.id, adSlot the
     * impression's tagId, and requestId ext.buyerId.
     */
    public final void uploadDeviceInfo(String appId, String adSlot, String requestId,
        final ICommonRequestListener<BidResponse2> requestListener) {
        AdRequestBody adRequestBody = new AdRequestBody();

        AdRequestBody.Impression impression = new AdRequestBody.Impression();
        impression.id = StringDecoder.decode("");

        AdRequestBody.Impression.Video video = new AdRequestBody.Impression.Video();
        // The video size is the app's usable screen area, while the device height below is the
        // full screen height, so the two heights can differ by the system bars.
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;

        impression.tagId = adSlot;
        List<AdRequestBody.Impression> impressionList = new ArrayList<>();
        impressionList.add(impression);
        adRequestBody.imp = impressionList;

        AdRequestBody.App app = new AdRequestBody.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        adRequestBody.app = app;

        AdRequestBody.Device device = new AdRequestBody.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the utility's network type to a numeric code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G
        // 6; every other type, such as unknown or no network, falls through to 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }

        // The IMEI from Machine goes into the ifa field, while OAID and Android ID are sent
        // separately in deviceExt below.
        device.ifa = Machine.getIMEI(AdSdkFacade.getApplication());
                AdRequestBody.Device.Geo geo = new AdRequestBody.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        AdRequestBody.Device.DeviceExt deviceExt = new AdRequestBody.Device.DeviceExt();
        // getOaid is called directly on getMdidInfo's result, so the MDID info must already be
        // available when this method runs.
        deviceExt.oaid = AdSdkFacade.getMdidInfo().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(AdSdkFacade.getApplication());
        device.deviceExt = deviceExt;
        adRequestBody.device = device;

        AdRequestBody.ExtInfo extInfo = new AdRequestBody.ExtInfo();
        extInfo.buyerId = requestId;
        adRequestBody.ext = extInfo;

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // Round-trips through fastjson's string form so the bean's fields become an org.json
            // JSONObject, which is what the request builder accepts; key names follow fastjson's
            // bean serialization.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(adRequestBody));
            SecurityNetRequest netRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .Success(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The Volley JSONObject is turned back into text so fastjson can map
                            // it onto BidResponse2; requestListener is used without a check, so
                            // callers must pass a non-null listener.
                            BidResponse2 bidResponse = JSON.parseObject(response.toString(), BidResponse2.class);
                            requestListener.onSuccess(bidResponse);
                        }
                    })
                    .Fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only the error's message reaches the caller, and
                            // Throwable.getMessage can be null for errors that carry none.
                            requestListener.onFail(error.getMessage());
                        }
                    })
                    .build();
            // Queues the request; results arrive later through the listeners above. If the JSON
            // conversion throws, the method ends without sending and without calling
            // requestListener.
            netRequest.request();
        } catch (JSONException e) {
        }
    }
}

/*
 * Builds request URLs and the JSON body of app, device, channel and user fields sent with
 * requests. The URL helpers choose a base address from the debug flag: release builds use the
 * provider's address, while debug builds prefer a non-empty address configured in ChannelConfig
 * and otherwise pick one by the provider's net mode. buildParams and buildExtendedParams fill a
 * JSONObject whose keys all come from StringDecoder, adding a timestamp and a signature over
 * product id, Android ID and that timestamp. The static customParam is shared across the process
 * and is read by both builders.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesEncryptor;
import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.HashUtils;
import com.obraren.tool.utils.NetworkTypeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AndroidIdHelper;
import unnamed.ChannelConfig;
import unnamed.ChannelInfo;

public class RequestParams {
    /**
     * Process-wide value set through setCustomParam and read only through getCustomParam, which
     * turns null into an empty string.
     */
    private static String customParam;

    /**
     * Full address with the base already prepended by of; it is fixed for the life of the
     * instance.
     */
    private final String url;

    /**
     * Private, so in the shown code instances come only from of, which always prefixes the base
     * address.
     */
    private RequestParams(String url) {
        this.url = url;
    }

    /**
     * A request to the API path, on the base address of the current environment.
     */
    public static RequestParams of(String path) {
        // For example, in a release build of(path) yields the provider's HTTP base followed
        // directly by path.
        return new RequestParams(appendBaseUrl(path));
    }

    public String getUrl() {
        return url;
    }

    /**
     * Plain concatenation with no separator added, so url must begin exactly where the chosen base
     * ends.
     */
    public static String appendBaseUrl(String url) {
        return getBaseUrl(ConfigUtils.isDebugMode()) + url;
    }

    /**
     * A release build returns the HTTP base whatever the net mode is. A debug build returns the
     * ChannelConfig custom base when it is non-empty; otherwise net mode 0 selects the HTTPS base
     * and any other mode the HTTP base. The custom base must not be null, since isEmpty is called
     * on it.
     */
    public static String getBaseUrl(boolean aDebug) {
        String url;
        if (!aDebug) {
            return ProviderRouter.getInstance().getApProvider().getBaseUrlHttp();
        }
        String customBaseUrl = ChannelConfig.getCustomBaseUrl();
        if (!customBaseUrl.isEmpty()) {
            return customBaseUrl;
        }
        // For example, mode 1 is not 0, so it falls through to getBaseUrlHttp.
        boolean isHttps = ProviderRouter.getInstance().getApProvider().getNetMode() == 0;
        if (isHttps) {
            url = ProviderRouter.getInstance().getApProvider().getBaseUrlHttps();
        } else {
            url = ProviderRouter.getInstance().getApProvider().getBaseUrlHttp();
        }
        return url;
    }

    /**
     * Selects among the provider's API addresses rather than the HTTP/HTTPS bases. Release builds
     * use getBaseUrl. Debug builds use a non-empty ChannelConfig custom API URL first, then
     * getTestBaseUrl for net mode 0, and getBaseUrl for any other mode.
     */
    public static String buildApiUrl(String url) {
        if (!ConfigUtils.isDebugMode()) {
            return ProviderRouter.getInstance().getApProvider().getBaseUrl() + url;
        }
        String customApiUrl = ChannelConfig.getCustomApiUrl();
        if (!customApiUrl.isEmpty()) {
            return customApiUrl + url;
        }
        boolean isHttps = ProviderRouter.getInstance().getApProvider().getNetMode() == 0;
        if (isHttps) {
            return ProviderRouter.getInstance().getApProvider().getTestBaseUrl() + url;
        }
        return ProviderRouter.getInstance().getApProvider().getBaseUrl() + url;
    }

    /**
     * Returns an empty object when context is null. Any exception part way through is printed and
     * swallowed, so the caller gets whatever fields were put before the failure instead of an
     * error. Several values, such as the product id and the OS version, are put more than once,
     * each time under a key from StringDecoder.
     */
    public static JSONObject buildParams(Context context) {
        JSONObject params = new JSONObject();
        if (context != null) {
            try {
                // The clock is read once so that the timestamp put in the body and the one passed
                // to sign are the same value; reading it twice could make them differ.
                long currentTimeMillis = System.currentTimeMillis();
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getPrdId());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getPrdId());
                // The Android ID goes into the body in two encrypted forms: once through encrypt
                // and once through encryptToBase64, each call with its own decoded arguments.
                params.put(StringDecoder.decode(""), AesEncryptor.getInstance().encrypt(AndroidIdHelper.getAndroidId(context), StringDecoder.decode("")));
                params.put(StringDecoder.decode(""), AesEncryptor.getInstance().encryptToBase64(AndroidIdHelper.getAndroidId(context), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                params.put(StringDecoder.decode(""), currentTimeMillis);
                // The signature covers product id, raw Android ID, the same timestamp and a
                // decoded key; if URL encoding fails inside sign, null is put here.
                params.put(StringDecoder.decode(""), sign(ProviderRouter.getInstance().getApProvider().getPrdId(), AndroidIdHelper.getAndroidId(context), currentTimeMillis, StringDecoder.decode("")));
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getChannelId());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getUserId());
                params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                params.put(StringDecoder.decode(""), DeviceInfo.getDeviceModel());
                params.put(StringDecoder.decode(""), DeviceInfo.getBrand());
                params.put(StringDecoder.decode(""), AdConfig.getAdSlotId());
                params.put(StringDecoder.decode(""), ChannelInfo.getChannel(context));
                params.put(StringDecoder.decode(""), ChannelInfo.getChannel(context));
                params.put(StringDecoder.decode(""), DeviceInfo.getDeviceModel());
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), getCustomParam());
                params.put(StringDecoder.decode(""), getCustomParam());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getOaid());
                params.put(StringDecoder.decode(""), DeviceInfo.getUserAgent(context));
                params.put(StringDecoder.decode(""), NetworkTypeUtils.getNetworkTypeName(context));
                // ROM name and version are joined by a decoded separator into a single value.
                params.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
                // The encrypted IMEI is added only when one is available; a null or empty IMEI
                // leaves the field out of the body instead of sending an empty value.
                String imei = DeviceInfo.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    params.put(StringDecoder.decode(""), AesEncryptor.getInstance().encrypt(imei, StringDecoder.decode("")));
                }
                params.put(StringDecoder.decode(""), context.getPackageName());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getAppKey());
                params.put(StringDecoder.decode(""), AdConfig.getAdAppId());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getUserToken());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getSdkVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return params;
    }

    // MD5 of the URL-encoded key string; null if the encoding is not supported
    private static String sign(String productId, String aid, long time, String askKey) {
        // Interleaves the four inputs with decoded separators, then URL-encodes the result with a
        // decoded charset name before HashUtils hashes it.
        String keyStr = StringDecoder.decode("") + productId + StringDecoder.decode("") + aid + StringDecoder.decode("") + time + StringDecoder.decode("") + askKey;
        // Starts as null so that the catch branch returns null when encoding fails.
        String keyMd5 = null;
        try {
            keyMd5 = HashUtils.hash(URLEncoder.encode(keyStr, StringDecoder.decode("")));
            return keyMd5;
        } catch (UnsupportedEncodingException e) {
            StringBuilder sbAppend = new StringBuilder().append(StringDecoder.decode("")).append(e);
            return keyMd5;
        }
    }

    /**
     * Maps both null and empty to an empty string, so the JSON body never receives a null from
     * this field.
     */
    public static String getCustomParam() {
        return TextUtils.isEmpty(customParam) ? "" : customParam;
    }

    /**
     * The value persists for the process and is picked up by every later buildParams and
     * buildExtendedParams call.
     */
    public static void setCustomParam(String customParam2) {
        customParam = customParam2;
    }

    /**
     * Chooses the address branch for branch as buildApiUrl does; for example, a debug build with
     * an empty custom API URL and net mode 0 gives getTestBaseUrl() + url.
     */
    public static String buildAltApiUrl(String url) {
        if (!ConfigUtils.isDebugMode()) {
            return ProviderRouter.getInstance().getApProvider().getBaseUrl() + url;
        }
        String customApiUrl = ChannelConfig.getCustomApiUrl();
        if (!customApiUrl.isEmpty()) {
            return customApiUrl + url;
        }
        boolean isHttps = ProviderRouter.getInstance().getApProvider().getNetMode() == 0;
        if (isHttps) {
            return ProviderRouter.getInstance().getApProvider().getTestBaseUrl() + url;
        }
        return ProviderRouter.getInstance().getApProvider().getBaseUrl() + url;
    }

    /**
     * Fills a body like buildParams with three differences: the Android ID is encrypted only once,
     * through encrypt; the AdConfig app id field is absent; and the IMEI is handled last, after
     * package name, app key, token and SDK version. A null context and swallowed exceptions behave
     * as they do in buildParams.
     */
    public static JSONObject buildExtendedParams(Context context) {
        JSONObject params = new JSONObject();
        if (context != null) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getPrdId());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getPrdId());
                params.put(StringDecoder.decode(""), AesEncryptor.getInstance().encrypt(AndroidIdHelper.getAndroidId(context), StringDecoder.decode("")));
                params.put(StringDecoder.decode(""), currentTimeMillis);
                params.put(StringDecoder.decode(""), sign(ProviderRouter.getInstance().getApProvider().getPrdId(), AndroidIdHelper.getAndroidId(context), currentTimeMillis, StringDecoder.decode("")));
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getChannelId());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getUserId());
                params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                params.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                params.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                params.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                params.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
                params.put(StringDecoder.decode(""), DeviceInfo.getDeviceModel());
                params.put(StringDecoder.decode(""), DeviceInfo.getBrand());
                params.put(StringDecoder.decode(""), AdConfig.getAdSlotId());
                params.put(StringDecoder.decode(""), ChannelInfo.getChannel(context));
                params.put(StringDecoder.decode(""), ChannelInfo.getChannel(context));
                params.put(StringDecoder.decode(""), DeviceInfo.getDeviceModel());
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), getCustomParam());
                params.put(StringDecoder.decode(""), getCustomParam());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getOaid());
                params.put(StringDecoder.decode(""), DeviceInfo.getUserAgent(context));
                params.put(StringDecoder.decode(""), NetworkTypeUtils.getNetworkTypeName(context));
                params.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
                params.put(StringDecoder.decode(""), context.getPackageName());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getAppKey());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getUserToken());
                params.put(StringDecoder.decode(""), ProviderRouter.getInstance().getApProvider().getSdkVersion());
                // Because this step comes last, an exception while reading or encrypting the IMEI
                // costs only this field, and every earlier field is kept.
                String imei = DeviceInfo.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    params.put(StringDecoder.decode(""), AesEncryptor.getInstance().encrypt(imei, StringDecoder.decode("")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The object may be empty or partial, but it is never null.
        return params;
    }
}

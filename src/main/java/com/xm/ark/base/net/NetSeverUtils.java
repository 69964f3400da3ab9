/*
 * Builds host names and URLs for network calls, and the JSON envelope that request bodies are
 * wrapped in. Each host getter looks up IModuleSceneAdService through ModuleService, reads its net
 * mode and returns a decoded constant for that mode. getRequsetJson adds the device and app header
 * from getPheadJson to the caller's object, then nests the object under a single key through
 * getParamJsonObject. parseParamJsonObject reads a nested object back out of a response. The
 * Android ID goes out AES-encrypted and also encoded, and the IMEI goes out AES-encrypted.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSeverUtils {

    @Deprecated
    static final int HANDLE = 0;

    /**
     * Host, path and page are joined with no separators, so callers must supply any slashes. One
     * of two decoded strings is then appended, depending on a marker search. A third string and
     * the current time in milliseconds follow, so calls made in different milliseconds produce
     * different URLs.
     */
    public static String getUrl(String host, String parh, String page) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(host).append(parh).append(page);
        // The marker search runs over host, path and page together, so a marker that appears only
        // in the host also selects the second branch.
        if (stringBuilder.indexOf(StringDecoder.decode("")) == -1) {
            stringBuilder.append(StringDecoder.decode(""));
        } else {
            stringBuilder.append(StringDecoder.decode(""));
        }
        return stringBuilder.append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();
    }

    static final int SHANDLE = 0;

    /**
     * getNetMode is compared against 0, 2 and 3 only. Mode 1, and any other value, falls through
     * to the final constant.
     */
    public static String getBaseHost() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    /**
     * Only the host getters use this helper. getAndroidId and getPheadJson call ModuleService
     * directly for the same interface.
     */
    private static IModuleSceneAdService getService() {
        return ModuleService.getService(IModuleSceneAdService.class);
    }

    /**
     * Uses the same mode selection as getBaseHost, with its own four constants: modes 0, 2 and 3
     * each get one, and everything else gets the last.
     */
    public static String getHost2() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    public static String getHost3() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    /**
     * Uses the same four-way mode selection, with its own constants.
     */
    public static String getHostSdkYingzhong() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    public static String getHostXmsensors() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    /**
     * Offers only two choices. Mode 0 gets the first constant, and every other mode, including 2
     * and 3, gets the second.
     */
    public static String getHuSanHost() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    public static String getHostCommerceNew() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    /**
     * getWebUrl depends on this host, so changing a constant here also moves every web page URL.
     */
    public static String getWebHost() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    public static String getJPush() {
        IModuleSceneAdService iModuleSceneAdService = getService();
        if (iModuleSceneAdService.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (iModuleSceneAdService.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    /**
     * This is plain concatenation. Unlike getUrl, it adds no separator and no timestamp.
     */
    public static String getWebUrl(String page) {
        return getWebHost() + page;
    }

    /**
     * The module's device id is preferred. Machine.getAndroidId is the fallback only when that id
     * is null or empty. Unlike getPheadJson, this method does not consult isDisableAndroidId.
     */
    public static String getAndroidId(Context context) {
        IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String androidId = iModuleSceneAdService.getMidInfoDeviceId();
        if (TextUtils.isEmpty(androidId)) {
            androidId = Machine.getAndroidId(context);
        }
        return androidId;
    }

    /**
     * The caller's object is changed in place, since it receives the header, and then gets wrapped
     * in a new object. If the put throws, the error is only printed and the object is still
     * wrapped, without the header.
     */
    static JSONObject getRequsetJson(JSONObject object, Context context) {
        JSONObject pObject = object;
        try {
            pObject.put(StringDecoder.decode(""), getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getParamJsonObject(pObject);
    }

    /**
     * Any failure is swallowed, and the result is then an empty object.
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), jsonArray);
        } catch (Exception e) {

        }

        return jsonObject;
    }

    /**
     * On success the new wrapper is returned. If put throws, the reassignment is skipped and the
     * caller's own object comes back unwrapped, so callers cannot tell from the return type which
     * shape they received.
     */
    public static JSONObject getParamJsonObject(JSONObject jsonObject) {
        JSONObject newObject = new JSONObject();
        try {
            newObject.put(StringDecoder.decode(""), jsonObject);
            jsonObject = newObject;
        } catch (Exception e) {

        }

        return jsonObject;
    }

    /**
     * Returns an empty object when context is null. The two inner try blocks let a failure in
     * handling the Android ID or the IMEI skip only those fields. Any later exception, from JSON,
     * URL encoding or a module call, stops the filling and returns the fields gathered up to that
     * point.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        final IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if (context != null) {
            try {
                //加密 deviceId
                String androidId;
                // When the module disables the Android ID, a decoded constant takes its place and
                // no device id is read.
                if (iModuleSceneAdService.isDisableAndroidId()) {
                    androidId = StringDecoder.decode("");
                } else {
                    androidId = iModuleSceneAdService.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Machine.getAndroidId(context);
                    }
                }
                // deviceId 同时以 AES 加密和编码两种形式上报，失败时继续后面的字段
                try {
                    // An empty or null id is sent as an empty string, so the key is still present.
                    // Both puts share one try, so if encryption throws, the encoded form is
                    // skipped as well.
                    String encryptedId = !TextUtils.isEmpty(androidId) ? AESUtils.encrypt(androidId) : "";
                    jsonObject.put(StringDecoder.decode(""), encryptedId);
                    String encodedId = !TextUtils.isEmpty(androidId) ? EncodeUtils.encode(androidId) : "";
                    jsonObject.put(StringDecoder.decode(""), encodedId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing IMEI is sent as an empty string. If reading or encrypting it
                    // throws, only this key is left out.
                    String imei = Machine.getIMEI(context);
                    String encryptedImei = !TextUtils.isEmpty(imei) ? AESUtils.encrypt(imei) : "";
                    jsonObject.put(StringDecoder.decode(""), encryptedImei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getPrdId());
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getActivityChannel());
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getCurChannel());
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getSDKVersionName());
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getSDKVersionCode());
                // Version name and code are those of the host app's own package, not the SDK's.
                // The SDK values come from the module two lines earlier.
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getAppPversionCode());
                // Android's JSONObject.put removes the key when the value is null. So a null from
                // the module leaves the key out rather than sending null.
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getOaId());
                // A non-empty start source is URL-encoded with a decoded charset name. An unknown
                // charset raises UnsupportedEncodingException, which ends the filling here.
                String startFrom = iModuleSceneAdService.getStartFrom();
                jsonObject.put(StringDecoder.decode(""),
                        TextUtils.isEmpty(startFrom) ? "" : URLEncoder.encode(startFrom, StringDecoder.decode("")));
                // 手机信息
                jsonObject.put(StringDecoder.decode(""), Build.BRAND);
                jsonObject.put(StringDecoder.decode(""), Build.MANUFACTURER);
                jsonObject.put(StringDecoder.decode(""), Build.MODEL);
                jsonObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                jsonObject.put(StringDecoder.decode(""), context.getPackageName());
                // This key is added only when the id is non-empty, so an empty id is never sent.
                if (!TextUtils.isEmpty(iModuleSceneAdService.getCdId())) {
                    jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getCdId());
                }
                // The user id is added only when a user service exists and it holds a Wx login
                // result.
                if (iUserService != null) {
                    WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
                    if (wxUserInfo != null) {
                        jsonObject.put(StringDecoder.decode(""), wxUserInfo.getUserId());
                    }
                }
                // 添加数美deviceId
                jsonObject.put(StringDecoder.decode(""), iModuleSceneAdService.getShumeiDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * The result is null when the input is null, when the key is absent, or when its value is not
     * a JSON object, because optJSONObject returns null in each of these cases.
     */
    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(StringDecoder.decode(""));
    }
}

/*
 * Keeps the signed-in user's token, phone and country code in private SharedPreferences, plus two
 * device identifiers read from the system. Writers turn null into "" and readers default to "", so
 * the token and phone getters never return null. An empty token counts as signed out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * 登录用户信息：登录令牌、手机号与区号，保存在 SharedPreferences 中；以及本机标识。
 */
public final class UserInfoHolder {

    private static final String PREFS = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_ACCOUNT = "account";

    private UserInfoHolder() {
    }

    /**
     * Looked up on every call through the app Context registered with Utils, so that registration
     * must happen before any method here runs.
     */
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * All three values go in one edit, so a reader never sees a new token next to an old phone.
     */
    public static void saveLoginInfo(String token, String phone, String countryCode) {
        prefs().edit().putString(KEY_TOKEN, token == null ? "" : token)
                .putString(KEY_PHONE, phone == null ? "" : phone)
                .putString(KEY_COUNTRY_CODE, countryCode == null ? "" : countryCode)
                .apply();
    }

    public static void saveAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account == null ? "" : account).apply();
    }

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /** 已登录用户（有登录令牌时为其手机号），未登录为空 */
    public static String getUserInfo() {
        // The phone is returned only while a token exists. After saveLoginInfo with a null token,
        // this reads "" even if a phone was saved.
        return getToken().isEmpty() ? "" : prefs().getString(KEY_PHONE, "");
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null; "" is returned in that case.
        return id == null ? "" : id;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}

/*
 * Static read and write helpers over one private SharedPreferences file. The file is fetched again
 * through Utils.getApp on every call, so that utility must already hold the application before any
 * method here runs. Writes use apply, which updates memory at once and saves to disk in the
 * background. Several getters are aliases that read the same key, so changing what one key means
 * changes every alias.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 应用状态存储：隐私同意、激活渠道、自然量、设备激活、用户状态等，保存在 SharedPreferences 中。
 */
public final class AppStateChecker {

    private static final String PREFS = "app_state";
    private static final String KEY_PRIVACY = "privacy_token";
    private static final String KEY_CHANNEL = "activity_channel";
    private static final String KEY_NATURE = "nature_channel";
    private static final String KEY_IDEA = "winning_idea";
    private static final String KEY_DEVICE_ACTIVATED = "device_activated";
    private static final String KEY_USER_ACTIVE = "user_active";
    private static final String KEY_REMOTE_FLAG = "remote_flag";
    private static final String KEY_LAST_RESULT = "last_result";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_ADS_INITIALIZED = "ads_initialized";
    private static final String KEY_STORED_VALUE = "stored_value";

    private AppStateChecker() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 隐私协议同意记录（同意时间），未同意时为空 */
    public static String getPrivacyToken() {
        return prefs().getString(KEY_PRIVACY, "");
    }

    public static void setPrivacyAgreed(boolean agreed) {
        // Agreeing again overwrites the earlier time; false writes an empty string rather than
        // removing the key.
        prefs().edit().putString(KEY_PRIVACY, agreed ? String.valueOf(System.currentTimeMillis()) : "").apply();
    }

    /** 激活渠道 */
    public static void setActivityChannel(String channel) {
        // A null channel is stored as empty, so readers never get null back.
        prefs().edit().putString(KEY_CHANNEL, channel == null ? "" : channel).apply();
    }

    /**
     * getStateText, getAppState and getState all return this activation channel.
     */
    public static String getStateText() {
        return prefs().getString(KEY_CHANNEL, "");
    }

    public static String getAppState() {
        return getStateText();
    }

    public static String getState() {
        return getStateText();
    }

    /** 是否自然量：自然量用户受限 */
    public static void setNatureChannel(boolean nature) {
        prefs().edit().putBoolean(KEY_NATURE, nature).apply();
    }

    /**
     * Defaults to false, so a device is unrestricted until the nature flag is saved as true;
     * isBlocked, isBlockedState and isRedPacketHidden all return this same value.
     */
    public static boolean isRestricted() {
        return prefs().getBoolean(KEY_NATURE, false);
    }

    public static boolean isBlocked() {
        return isRestricted();
    }

    public static boolean isBlockedState() {
        return isRestricted();
    }

    /** 受限时红包区隐藏 */
    public static boolean isRedPacketHidden() {
        return isRestricted();
    }

    public static void setWinningIdea(String idea) {
        // A null idea is stored as "0", the same value getStateCode returns when nothing was
        // saved, so the two cases read back alike.
        prefs().edit().putString(KEY_IDEA, idea == null ? "0" : idea).apply();
    }

    public static String getStateCode() {
        return prefs().getString(KEY_IDEA, "0");
    }

    public static boolean isDeviceActivated() {
        return prefs().getBoolean(KEY_DEVICE_ACTIVATED, false);
    }

    public static void setDeviceActivated(boolean activated) {
        prefs().edit().putBoolean(KEY_DEVICE_ACTIVATED, activated).apply();
    }

    /** 服务端返回的用户状态；返回 false 的用户被锁定 */
    public static void setUserActive(boolean active) {
        prefs().edit().putBoolean(KEY_USER_ACTIVE, active).apply();
    }

    public static boolean isLocked() {
        // Inverted, with a default of true: the user counts as locked only after
        // setUserActive(false) is saved, and isLimitedState returns the same result.
        return !prefs().getBoolean(KEY_USER_ACTIVE, true);
    }

    public static boolean isLimitedState() {
        return isLocked();
    }

    public static void setRemoteFlag(boolean flag) {
        prefs().edit().putBoolean(KEY_REMOTE_FLAG, flag).apply();
    }

    public static boolean getRemoteFlag() {
        return prefs().getBoolean(KEY_REMOTE_FLAG, false);
    }

    public static void saveLastResult(boolean result) {
        prefs().edit().putBoolean(KEY_LAST_RESULT, result).apply();
    }

    public static boolean getLastResult() {
        return prefs().getBoolean(KEY_LAST_RESULT, false);
    }

    public static boolean isFirstLaunch() {
        // True until setPrimaryFlag(false) is saved; setPrimaryFlag is the only writer of this
        // key.
        return prefs().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setPrimaryFlag(boolean firstLaunch) {
        prefs().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    public static boolean isAdsInitialized() {
        // Written only by setSecondaryFlag, which stores this ads-initialized key.
        return prefs().getBoolean(KEY_ADS_INITIALIZED, false);
    }

    public static void setSecondaryFlag(boolean adsInitialized) {
        prefs().edit().putBoolean(KEY_ADS_INITIALIZED, adsInitialized).apply();
    }

    public static String getStoredValue() {
        return prefs().getString(KEY_STORED_VALUE, "");
    }

    public static void setStoredValue(String value) {
        // Null is stored as empty, which matches the default that getStoredValue returns.
        prefs().edit().putString(KEY_STORED_VALUE, value == null ? "" : value).apply();
    }
}

/*
 * Reads debug channel settings from the private SharedPreferences file "channel_config". Each
 * getter looks up one fixed key through get, which returns an empty string for a key that was
 * never written.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 渠道配置（调试用）：自定义渠道、渠道设备标识与服务器地址；未配置时为空。
 */
public final class ChannelConfig {

    private static final String PREFS = "channel_config";

    private ChannelConfig() {
    }

    private static String get(String key) {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getChannel() {
        return get("channel");
    }

    public static String getChannelId() {
        return get("channel_id");
    }

    public static String getCustomBaseUrl() {
        return get("base_url");
    }

    public static String getCustomApiUrl() {
        return get("api_url");
    }
}

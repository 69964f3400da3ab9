/*
 * Keeps the install channel's activation state in the private preferences file "channel_prefs":
 * the channel name, whether it is a natural channel, and whether activation was reported. Writes
 * use apply, so readers see them at once and they reach disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 渠道激活记录：激活渠道、是否自然量、是否已激活上报。
 */
public final class ChannelPrefs {

    private static final String PREFS = "channel_prefs";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_NATURE = "nature_channel";
    private static final String KEY_ACTIVATED = "activated";

    private ChannelPrefs() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getChannel() {
        return prefs().getString(KEY_CHANNEL, "");
    }

    public static void setChannel(String channel) {
        // A null channel is stored as an empty string, which hasPendingChannel treats as no
        // channel.
        prefs().edit().putString(KEY_CHANNEL, channel == null ? "" : channel).apply();
    }

    public static void setNatureChannel(boolean nature) {
        prefs().edit().putBoolean(KEY_NATURE, nature).apply();
    }

    /** 已记下的渠道为非自然量渠道（有待激活上报的渠道） */
    public static boolean hasPendingChannel() {
        // The natural flag defaults to true, so a saved channel counts as pending only after
        // setNatureChannel(false). For example, channel "abc" with the flag never set gives false.
        return !TextUtils.isEmpty(getChannel()) && !prefs().getBoolean(KEY_NATURE, true);
    }

    public static boolean isActivated() {
        return prefs().getBoolean(KEY_ACTIVATED, false);
    }

    public static void setActivated(boolean activated) {
        prefs().edit().putBoolean(KEY_ACTIVATED, activated).apply();
    }

    /** 尚未激活，需走激活流程 */
    public static boolean isPending() {
        return !isActivated();
    }
}

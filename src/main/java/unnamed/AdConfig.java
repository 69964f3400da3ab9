package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.MmkvStore;

public class AdConfig {
    private static boolean feature = false;
    private static int mode = -1;
    private static boolean enabled = true;
    private static String token = null;
    private static boolean debugEnabled = false;
    private static boolean ready = false;
    private static String channel;
    private static final String autoStartKey = StringDecoder.decode("");
    private static String tokenKey = StringDecoder.decode("");
    private static boolean tokenPending = true;
    private static String featureKey = StringDecoder.decode("");
    private static String debugKey = StringDecoder.decode("");

    public static void setChannel(String sid) {
        channel = sid;
    }

    /**
     * @return the ad slot id set by setChannel
     */
    public static String getAdSlotId() {
        return channel;
    }

    /**
     * @return the product's app key, which the ad server takes as the app id
     */
    public static String getAdAppId() {
        return getAppKey();
    }

    /**
     * @return the product's app key, "" while no app provider is registered
     */
    public static String getAppKey() {
        ApProvider provider = com.obraren.tool.router.ProviderRouter.getInstance().getApProvider();
        return provider == null ? "" : provider.getAppKey();
    }

    public static boolean isAppBlocked() {
        return AppStateChecker.isBlocked();
    }

    /**
     * @return whether the app runs in review mode (the app is blocked): money entries stay hidden
     */
    public static boolean isReviewMode() {
        return isAppBlocked();
    }

    /**
     * @return whether the desktop-widget guide is skipped: in review mode nothing asks the user to pin widgets
     */
    public static boolean shouldSkipWidgetPin() {
        return isReviewMode();
    }

    /**
     * @return whether this install came through a channel whose red packets and cash stay hidden
     */
    public static boolean isReviewChannel() {
        return AppStateChecker.isRedPacketHidden();
    }

    public static boolean isTestDevice() {
        return isDebugEnabled();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean readDebugFlag() {
        return MmkvStore.getBoolean(debugKey, false);
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isFeature() {
        if(!feature){
            feature = MmkvStore.getBoolean(featureKey,false);
        }
        return feature;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void writeDebugFlag(boolean debugEnabled) {
         MmkvStore.putBoolean(debugKey, debugEnabled);
    }

    public static String getToken() {
        if(!TextUtils.isEmpty(token)) {
            return token;
        }else if(tokenPending) {
            token = MmkvStore.getString(tokenKey,"");
            tokenPending = false;
        }
        return token;
    }

    public static void setEnabled(boolean enabled) {
        AdConfig.enabled = enabled;
        ready = true;
    }
    public static void setAutoStart(boolean enabled) {
        MmkvStore.putBoolean(autoStartKey,enabled);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AdConfig.debugEnabled = debugEnabled;
    }

    public static void setToken(String token) {
        AdConfig.token = token;
        MmkvStore.putString(tokenKey, token);
    }

    public static boolean isAutoStart() {
        return MmkvStore.getBoolean(autoStartKey,false);
    }

    public static void setFeature(boolean feature) {
        AdConfig.feature = feature;
        MmkvStore.putBoolean(featureKey,feature);
    }
}

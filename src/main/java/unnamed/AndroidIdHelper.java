/*
 * Returns a device identifier and keeps a non-empty result in a static cache, so later calls skip
 * every other check, including the disable switch. When nothing is cached, the provider's disable
 * switch yields an empty string that is not cached. Otherwise a non-empty channel id is preferred
 * when channel config is enabled, and Settings.Secure is read only as a fallback when a context is
 * given.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ConfigUtils;

/**
 * AndroidID 获取：未禁用时从 Settings.Secure 读取并缓存。
 */
public class AndroidIdHelper {

    private static String cachedAndroidId = "";

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }

        if (ProviderRouter.getInstance().getApProvider().isDisableAndroidId()) {
            StringDecoder.decode("");
            return "";
        }

        if (ConfigUtils.isChannelEnabled()) {
            String str = ChannelConfig.getChannelId();
            if (!TextUtils.isEmpty(str)) {
                cachedAndroidId = str;
            }
        }
        if (context != null && TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        return cachedAndroidId;
    }
}

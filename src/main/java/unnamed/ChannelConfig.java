package unnamed;

import com.obraren.tool.utils.MmkvStore;

/**
 * Test-build overrides of the channel, channel id and server addresses, kept in MMKV; empty when
 * none was set.
 */
public class ChannelConfig {

    private static final String KEY_CHANNEL = "channel_config_channel";
    private static final String KEY_CHANNEL_ID = "channel_config_channel_id";
    private static final String KEY_BASE_URL = "channel_config_base_url";
    private static final String KEY_API_URL = "channel_config_api_url";

    public static String getChannel() {
        return MmkvStore.getString(KEY_CHANNEL);
    }

    public static String getChannelId() {
        return MmkvStore.getString(KEY_CHANNEL_ID);
    }

    public static String getCustomBaseUrl() {
        return MmkvStore.getString(KEY_BASE_URL);
    }

    public static String getCustomApiUrl() {
        return MmkvStore.getString(KEY_API_URL);
    }
}

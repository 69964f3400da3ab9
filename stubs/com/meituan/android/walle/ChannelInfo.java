// Stand-in for Walle's ChannelInfo (com.meituan.android.walle), not served by any registry:
// the channel written into an APK's signing block plus its extra key/values.
package com.meituan.android.walle;

import java.util.Map;

public final class ChannelInfo {

    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}

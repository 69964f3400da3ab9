// Stand-in for the Walle channel reader (com.meituan.android.walle:library), which no registry this
// build reaches serves. It reads the channel JSON that Walle writes into the APK Signing Block
// (id 0x71777777) of an installed APK.
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {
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

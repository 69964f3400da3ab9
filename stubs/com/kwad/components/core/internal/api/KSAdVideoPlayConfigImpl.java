// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callback.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsAdVideoPlayConfig;

public class KSAdVideoPlayConfigImpl implements KsAdVideoPlayConfig {
    private boolean videoSoundEnable = true;

    @Override
    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    @Override
    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }
}

// Stand-in for the Meishu ad SDK (com.meishu.sdk), which no registry serves.
// Plain stand-in: no network, no ads; every load answers through the SDK's own error callbacks.
package com.meishu.sdk.core.loader;

/** What every filled ad offers. */
public interface IAd {
    AdInfo getData();

    void setInteractionListener(InteractionListener listener);
}

/*
 * Reports a position config load as either the loaded bean or an error code with a message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

public interface PositionConfigCallback {
    void onConfigLoaded(PositionConfigBean data);
    void onConfigFailed(int code, String msg);
}

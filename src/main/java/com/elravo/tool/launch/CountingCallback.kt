/*
 * Wraps an SDK callback to count how often onComplete fires, logging each count with whether
 * AppStateChecker holds a stored value, then forwards to the delegate.
 */
package com.elravo.tool.launch

import android.text.TextUtils
import com.xm.ark.adcore.core.AdSdkFacade
import com.obraren.step_obraren.StringDecoder
import unnamed.AppStateChecker
import unnamed.EventTracker

class CountingCallback(private val delegate: AdSdkFacade.SimpleCallback?) : AdSdkFacade.SimpleCallback {

    /**
     * Each wrapper counts on its own, starting at 0, so the first logged count is 1.
     */
    private var count = 0

    override fun onComplete() {
        count++
        EventTracker.trackDuration(
            StringDecoder.decode(""),
            StringDecoder.decode("") + count + StringDecoder.decode("") + !TextUtils.isEmpty(
                AppStateChecker.getStoredValue())
        )
        delegate?.onComplete()

        // The result is discarded.
        TextUtils.isEmpty(AppStateChecker.getStoredValue())
    }
}

/*
 * Wraps a Callback4 so that, before the wrapped callback runs, a timing event is logged, both
 * AppStateChecker flags are set to false and its stored value is reset.
 */
package com.elravo.tool.launch

import com.obraren.step_obraren.StringDecoder
import unnamed.AppStateChecker
import unnamed.Callback4
import unnamed.EventTracker

class PrivacyPolicyWrapper(private val delegate: Callback4?) : Callback4 {

    override fun execute() {
        EventTracker.trackDuration(
            StringDecoder.decode(""),
            StringDecoder.decode(
                ""))
        // The state is reset before the delegate runs, so the delegate sees the cleared values.
        AppStateChecker.setPrimaryFlag(false)
        AppStateChecker.setStoredValue("")

        AppStateChecker.setSecondaryFlag(false)
        delegate?.execute()
    }
}

/*
 * Sends analytics events through the SensorsData SDK, either with a JSONObject of properties or
 * from alternating key and value strings. trackWithPairs turns its arguments into a JSONObject and
 * passes it to trackEvent. trackEvent then picks the SDK overload with or without properties.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object EventTracker {

    @JvmField
    val defaultEvent = StringDecoder.decrypt("")

    private var trackPrefix = StringDecoder.decrypt("")

    @JvmStatic
    fun trackEvent(event: String, properties: JSONObject?) {
        StringDecoder.decrypt("")
        event + StringDecoder.decrypt("") + properties?.toString()
        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            SensorsDataAPI.sharedInstance().track(event, properties)
        }
    }

    @JvmStatic
    fun trackWithPairs(eventName: String, vararg pairs: String) {
        val mutablePairs = pairs.toMutableList()

        // An odd count gets an empty value appended. For example, ("a", "1", "b") becomes a=1 and
        // b="".
        if (mutablePairs.size %2 != 0) {
            mutablePairs.add("")
        }

        // Any exception while building or sending drops the event without reporting it.
        try {
            val properties = JSONObject()

            // The loop steps over even indices, so after the padding above, i + 1 is always in
            // range.
            for (i in mutablePairs.indices step 2) {
                properties.put(mutablePairs[i], mutablePairs[i + 1])
            }

            trackEvent(eventName, properties)
        } catch (e: Exception) {

        }
    }
}

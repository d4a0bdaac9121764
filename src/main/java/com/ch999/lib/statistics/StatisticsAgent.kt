package com.ch999.lib.statistics

import android.util.Log

/**
 * The app's analytics events. Each event is written to the log under the "Statistics" tag.
 */
object StatisticsAgent {

    private const val TAG = "Statistics"

    @JvmOverloads
    fun onEvent(eventId: String, value: String?, desc: String, extras: Map<String, String>? = null) {
        record(eventId, mapOf("value" to value, "desc" to desc) + extras.orEmpty())
    }

    /** An event about a product ([ppid]) in a module of its page. */
    @JvmOverloads
    fun trackEvent(
        event: String,
        ppid: String?,
        moduleName: String,
        immediate: Boolean = false,
        extras: Map<String, String> = emptyMap()
    ) {
        record(event, mapOf("ppid" to ppid, "module" to moduleName, "immediate" to immediate) + extras)
    }

    /** The same, with the product of the group worked out when the event is sent. */
    fun trackEvent(event: String, ppid: String?, moduleName: String, immediate: Boolean, groupPpid: () -> String?) {
        trackEvent(event, ppid, moduleName, immediate, mapOf("ppidInGroup" to groupPpid().orEmpty()))
    }

    fun track(event: String, ppid: String?, moduleName: String, map: Map<String, String> = emptyMap()) {
        trackEvent(event, ppid, moduleName, false, map)
    }

    fun reportEvent(event: String, ppid: String?, moduleName: String, immediate: Boolean, params: Map<String, Any>) {
        record(event, mapOf("ppid" to ppid, "module" to moduleName, "immediate" to immediate) + params)
    }

    /** Sends the exposures collected so far. */
    fun reportExposures(exposures: List<*>?) {
        if (exposures.isNullOrEmpty()) return
        record("exposure", mapOf("items" to exposures))
    }

    private fun record(event: String, fields: Map<String, Any?>) {
        Log.i(TAG, "$event $fields")
    }
}

package com.ch999.jiujibase.exposure

import android.view.View
import config.AppConfig

/**
 * Exposure statistics: a view handed in is recorded once when it is shown on screen (attached to the window);
 * the records wait until they are reported (getExposureList hands them over and starts a new list).
 * Enabled by the user info's exposure switch (CommonApi.getUserInfo keeps it as KEY_ENABLE_EXPOSURE).
 */
object ExposureTracker {
    private val exposures = ArrayList<Map<String, String?>>()

    @JvmStatic
    fun isEnabled(): Boolean = AppConfig.getBoolean("KEY_ENABLE_EXPOSURE", false)

    @JvmStatic
    fun logTag(any: Any): String = "Exposure-" + any.javaClass.simpleName

    @JvmStatic
    fun getExposureList(): List<Map<String, String?>> = synchronized(exposures) {
        ArrayList(exposures).also { exposures.clear() }
    }

    @JvmStatic
    fun trackExposure(view: View, eventName: String) = bindExposure(view, eventName, null, null)

    @JvmStatic
    fun bindExposure(view: View, eventName: String, ppid: String?, value: String?) {
        val record = mapOf("event" to eventName, "ppid" to ppid, "value" to value)
        val onShown = { if (isEnabled()) synchronized(exposures) { exposures.add(record) } }
        if (view.isAttachedToWindow) onShown() else view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                onShown()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

/** Records the exposure of this view under the event name once it is shown. */
fun View.trackExposure(eventName: String) = ExposureTracker.trackExposure(this, eventName)

fun exposure(view: View, eventName: String) = ExposureTracker.trackExposure(view, eventName)

fun reportExposure(view: View, eventName: String, ppid: String?, value: String?) =
    ExposureTracker.bindExposure(view, eventName, ppid, value)

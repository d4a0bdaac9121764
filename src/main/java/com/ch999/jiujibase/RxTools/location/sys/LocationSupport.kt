package com.ch999.jiujibase.RxTools.location.sys

import android.content.Context
import android.location.LocationManager

/** Whether the device can locate itself: it has a location service with at least one provider. */
object LocationSupport {
    @JvmStatic
    fun isSupported(context: Context?): Boolean =
        (context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.allProviders?.isNotEmpty() == true
}

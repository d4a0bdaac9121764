package com.ch999.jiujibase.RxTools.location.sys

import android.content.Context
import android.location.LocationManager

/**
 * Whether the device can locate: it has a GPS or a network location provider.
 */
object LocationSupport {
    @JvmStatic
    fun isSupported(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        val providers = manager.allProviders
        return providers.contains(LocationManager.GPS_PROVIDER) || providers.contains(LocationManager.NETWORK_PROVIDER)
    }
}

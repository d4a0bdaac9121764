/*
 * Callback interface whose single method is handed a LocationBean.
 */
package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.LocationBean

interface LocationCallback {
    fun onLocation(location: LocationBean)
}

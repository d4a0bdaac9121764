/*
 * Listener interface with one method that receives a LocationBean.
 */
package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.LocationBean

interface LocationReceiver {
    fun onLocationReceived(location: LocationBean)
}

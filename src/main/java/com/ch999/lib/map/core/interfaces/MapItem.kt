package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.LatLng

/**
 * One place in a map result.
 */
data class MapItem(val name: String, val address: String?, val location: LatLng)

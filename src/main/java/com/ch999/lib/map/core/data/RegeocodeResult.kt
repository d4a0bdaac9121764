package com.ch999.lib.map.core.data

import com.ch999.lib.map.core.interfaces.MapItem

/**
 * A reverse geocode: the point asked for, its address and the places near it.
 */
data class RegeocodeResult(val location: LatLng, val address: String?, val pois: List<MapItem>)

package com.ch999.lib.map.core.data

/**
 * A geocode: the address asked for and where it is (null when not found).
 */
data class GeocodeResult(val address: String, val location: LatLng?)

package com.ch999.lib.map.core.data

/**
 * A point on the map, in degrees.
 */
data class LatLng(val latitude: Double, val longitude: Double)

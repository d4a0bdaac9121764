package com.ch999.lib.map.core.data

/**
 * A location fix: where the device is and, when known, its city and address.
 */
data class LocationBean(
    val latitude: Double,
    val longitude: Double,
    val city: String? = null,
    val address: String? = null
)

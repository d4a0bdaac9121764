package com.ch999.lib.map.core.data

/**
 * A POI search: a keyword, in a city when given.
 */
data class PoiSearchQuery(val keyword: String, val city: String? = null)

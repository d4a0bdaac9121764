package com.ch999.lib.map.core.data

import com.ch999.lib.map.core.interfaces.MapItem

/**
 * The places a POI search or an input-tips query found, in the map's order.
 */
data class PoiResult(val items: List<MapItem>)

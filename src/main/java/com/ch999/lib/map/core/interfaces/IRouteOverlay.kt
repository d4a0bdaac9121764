package com.ch999.lib.map.core.interfaces

import android.content.Context

/**
 * Draws a route on a map. A map implementation registers its own subclass in MapRegistry, with this
 * (Context, MapView, RouteResult) constructor.
 */
abstract class IRouteOverlay(
    protected val context: Context,
    protected val mapView: MapView,
    protected val routeResult: RouteSearch.RouteResult
) {
    abstract fun addToMap()
}

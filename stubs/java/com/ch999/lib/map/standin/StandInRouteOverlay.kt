package com.ch999.lib.map.standin

import android.content.Context
import com.ch999.lib.map.core.interfaces.IRouteOverlay
import com.ch999.lib.map.core.interfaces.MapView
import com.ch999.lib.map.core.interfaces.RouteSearch

/**
 * Stand-in for a map SDK's route overlay, registered in MapRegistry at the app's start: draws the route's
 * points on a StandInMapView.
 */
class StandInRouteOverlay(
    context: Context,
    mapView: MapView,
    routeResult: RouteSearch.RouteResult
) : IRouteOverlay(context, mapView, routeResult) {

    override fun addToMap() {
        (mapView as StandInMapView).addRoute(routeResult.points)
    }
}

package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.LatLng

/**
 * Route search between two places.
 */
interface RouteSearch {
    /**
     * A route found: its points from start to end.
     */
    class RouteResult(val points: List<LatLng>)
}

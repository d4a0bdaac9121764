/*
 * Route overlay that hands its work to an implementation picked at run time. Construction asks
 * MapRegistry for the registered implementation, creates its routeOverlayClass reflectively with
 * the same context, map view and route result, and keeps it as delegate. addToMap is then
 * forwarded to that delegate.
 */
package com.ch999.lib.map.route

import android.content.Context
import com.ch999.lib.map.MapRegistry
import com.ch999.lib.map.core.interfaces.IRouteOverlay
import com.ch999.lib.map.core.interfaces.MapView
import com.ch999.lib.map.core.interfaces.RouteSearch

class JiujiRouteOverlay(
    context: Context,
    mapView: MapView,
    routeResult: RouteSearch.RouteResult
) : IRouteOverlay(context, mapView, routeResult) {

    private var delegate: IRouteOverlay? = null

    init {
        MapRegistry.getImpl()?.let { implClass ->
            if  (implClass.routeOverlayClass.superclass == IRouteOverlay::class.java) {
                delegate = implClass.routeOverlayClass.getDeclaredConstructor(
                    Context::class.java,
                    MapView::class.java,
                    RouteSearch.RouteResult::class.java
                )?.newInstance(context, mapView, routeResult) as IRouteOverlay
            }
        }
        // Construction throws when nothing is registered or the class's direct superclass is not
        // IRouteOverlay, so a built instance always has a delegate.
        delegate ?: let {
            throw Exception("Can't find RouteOverlay Implement")
        }
    }

    override fun addToMap() {
        delegate?.addToMap()
    }


}

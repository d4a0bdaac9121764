/*
 * Checks that JiujiRouteOverlay draws through the map held by MapRegistry and that building one
 * with nothing registered throws. The registered implementation is saved before being cleared and
 * restored in finally, so later tests still find it.
 */
package com.ch999.lib.map.route

import com.ch999.lib.map.MapRegistry
import com.ch999.lib.map.core.data.LatLng
import com.ch999.lib.map.core.interfaces.RouteSearch
import com.ch999.lib.map.standin.StandInMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JiujiRouteOverlayTest {

    @Test
    fun drawsTheRouteThroughTheRegisteredMapAndFailsWithoutOne() {
        val context = RuntimeEnvironment.getApplication()
        val map = StandInMapView(context)
        val route = RouteSearch.RouteResult(listOf(LatLng(22.54, 114.05), LatLng(22.55, 114.06)))
        JiujiRouteOverlay(context, map, route).addToMap()
        // addToMap must hand the route's points to the map as a single route.
        assertEquals(listOf(route.points), map.routes)

        val registered = MapRegistry.getImpl()
        MapRegistry.register(null)
        try {
            // The failure comes from the constructor itself, before addToMap is reached.
            val e = assertThrows(Exception::class.java) { JiujiRouteOverlay(context, map, route) }
            assertEquals("Can't find RouteOverlay Implement", e.message)
        } finally {
            MapRegistry.register(registered)
        }
    }
}

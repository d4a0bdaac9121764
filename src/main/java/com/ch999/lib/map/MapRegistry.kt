package com.ch999.lib.map

import com.ch999.lib.map.core.interfaces.IRouteOverlay

/**
 * The map implementation in use: the map module registers its classes here at start.
 */
object MapRegistry {

    /**
     * A map implementation's classes; routeOverlayClass extends IRouteOverlay directly.
     */
    class Impl(val routeOverlayClass: Class<out IRouteOverlay>)

    @Volatile
    private var impl: Impl? = null

    @JvmStatic
    fun register(impl: Impl?) {
        this.impl = impl
    }

    @JvmStatic
    fun getImpl(): Impl? = impl
}

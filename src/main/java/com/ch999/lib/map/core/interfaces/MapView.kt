package com.ch999.lib.map.core.interfaces

/**
 * A map shown on screen. Each map implementation (see MapRegistry) has its own; its route overlay draws on it.
 */
interface MapView

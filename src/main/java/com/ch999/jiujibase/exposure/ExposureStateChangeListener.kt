package com.ch999.jiujibase.exposure

/** Hears when an item enters (isInExposure) or leaves the visible area. */
interface ExposureStateChangeListener<T> {
    fun report(data: T, position: Int, isInExposure: Boolean)
}

/*
 * Contract for a location source that reports through a nullable callback it is given.
 */
package com.ch999.jiujibase.RxTools.location

interface LocationProvider {
    fun setListener(listener: OnLocationCallback?)
}

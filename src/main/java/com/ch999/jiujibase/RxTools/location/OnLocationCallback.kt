/*
 * Receives a location result, which may be null.
 */
package com.ch999.jiujibase.RxTools.location

import com.scorpio.mylib.utils.LocationInfo

interface OnLocationCallback {
    fun onLocation(gps: LocationInfo?)
}

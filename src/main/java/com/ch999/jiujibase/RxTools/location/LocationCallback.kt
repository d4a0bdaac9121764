package com.ch999.jiujibase.RxTools.location

import com.scorpio.mylib.utils.LocationInfo
import rx.Subscriber

/** Hears one location request: onLocation with the fix, or onError. */
abstract class LocationCallback : Subscriber<LocationInfo>() {
    abstract fun onLocation(locationInfo: LocationInfo?)

    override fun onNext(locationInfo: LocationInfo?) = onLocation(locationInfo)

    override fun onCompleted() {}
}

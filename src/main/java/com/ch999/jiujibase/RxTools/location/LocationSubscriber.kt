/*
 * Maps the Subscriber callbacks onto two abstract hooks; onCompleted does nothing, so a stream
 * that completes without an item calls neither hook.
 */
package com.ch999.jiujibase.RxTools.location

import com.scorpio.mylib.utils.LocationInfo
import rx.Subscriber

/** Hears one location request: onLocationSuccess with the fix, or onLocationError. */
abstract class LocationSubscriber : Subscriber<LocationInfo>() {
    abstract fun onLocationError(e: Throwable)

    abstract fun onLocationSuccess(locationInfo: LocationInfo)

    override fun onNext(locationInfo: LocationInfo) = onLocationSuccess(locationInfo)

    override fun onError(e: Throwable) = onLocationError(e)

    override fun onCompleted() {}
}

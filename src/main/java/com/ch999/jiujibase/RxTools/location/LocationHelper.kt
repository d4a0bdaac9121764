/*
 * Exposes location updates as an RxJava 1 Observable through one shared LocationHelper instance,
 * and offers a static support check that delegates to LocationSupport. Java callers reach both
 * through static methods.
 */
package com.ch999.jiujibase.RxTools.location

import android.app.Activity
import android.content.Context
import com.ch999.jiujibase.RxTools.location.sys.LocationSupport
import com.scorpio.mylib.utils.LocationInfo
import rx.Observable

class LocationHelper private constructor() {

    /**
     * JvmOverloads also gives Java a one-argument form where doPermissionRequest defaults to true.
     * Each call builds a fresh Observable, and its LocationOnSubscribe runs on every subscription.
     */
    @JvmOverloads
    fun createLocationObservable(activity: Activity?, doPermissionRequest: Boolean = true): Observable<LocationInfo> {
        return Observable.create(LocationOnSubscribe(activity, doPermissionRequest))
    }

    companion object {

        private val instance = LocationHelper()

        /**
         * 检测是否支持定位
         */
        @JvmStatic
        fun isLocationSupported(context: Context?): Boolean {
            return LocationSupport.isSupported(context)
        }

        /**
         * 获得[LocationHelper]实例
         */
        @JvmStatic
        fun obtainInstance(): LocationHelper {
            return instance
        }
    }

}

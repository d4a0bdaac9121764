package com.ch999.jiujibase.RxTools.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.scorpio.mylib.utils.LocationInfo
import rx.Observable
import rx.Subscriber

/**
 * One fix for each subscriber: the newest last-known location of the device's providers. Without the
 * location permission it asks for it (when doPermissionRequest and an activity are given) and fails.
 */
class LocationOnSubscribe(
    private val activity: Activity?,
    private val doPermissionRequest: Boolean
) : Observable.OnSubscribe<LocationInfo> {

    @SuppressLint("MissingPermission")
    override fun call(subscriber: Subscriber<in LocationInfo>) {
        val context: Context = activity ?: Utils.getApp()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            if (doPermissionRequest && activity != null) ActivityCompat.requestPermissions(activity, permissions, 0)
            subscriber.onError(SecurityException("no location permission"))
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (fix == null) {
            subscriber.onError(IllegalStateException("no location fix"))
            return
        }
        subscriber.onNext(LocationInfo(0, fix.latitude, fix.longitude))
        subscriber.onCompleted()
    }
}

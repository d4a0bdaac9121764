/*
 * call chooses the route: with permission it goes straight to locate; otherwise it registers a
 * one-off permission launcher on the activity's result registry, and that launcher's callback
 * checks permission again and then locates or fails.
 */
package com.ch999.jiujibase.RxTools.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.scorpio.mylib.utils.LocationInfo
import rx.Observable
import rx.Subscriber

/**
 * One location fix per subscriber: without the location permission it is first asked for (when
 * doPermissionRequest is set and the activity can ask), then the device's last known position is emitted and the
 * stream completes; no permission or no position ends in onError.
 */
class LocationOnSubscribe(private val activity: Activity?, private val doPermissionRequest: Boolean) :
    Observable.OnSubscribe<LocationInfo> {

    override fun call(subscriber: Subscriber<in LocationInfo>) {
        // With no activity, the application context is used; it can check the permission but
        // cannot ask for it, so that case goes to the error below.
        val context: Context = activity ?: Utils.getApp()
        if (granted(context)) return locate(context, subscriber)
        // Only a ComponentActivity has a result registry, so a plain Activity cannot ask and also
        // ends in onError.
        val owner = activity as? ComponentActivity
        if (!doPermissionRequest || owner == null) return subscriber.onError(SecurityException("没有定位权限"))
        // A one-slot array lets the callback reach the launcher that register returns, so the
        // launcher can unregister itself.
        val launcher = arrayOfNulls<ActivityResultLauncher<Array<String>>>(1)
        // This register overload is not tied to a lifecycle, so it must be unregistered by hand;
        // the nanoTime suffix gives each subscription its own key.
        launcher[0] = owner.activityResultRegistry.register("location#" + System.nanoTime(),
            ActivityResultContracts.RequestMultiplePermissions()) {
            launcher[0]?.unregister()
            // The result map is ignored and the permission is read again, so either fine or coarse
            // being granted is enough.
            if (granted(context)) locate(context, subscriber) else subscriber.onError(SecurityException("没有定位权限"))
        }
        launcher[0]!!.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    private fun granted(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun locate(context: Context, subscriber: Subscriber<in LocationInfo>) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Reads the cached position of each enabled provider and keeps the one with the newest fix
        // time; no manager, no enabled provider or no cached position gives null. No new fix is
        // asked for.
        val fix = manager?.getProviders(true)?.mapNotNull { manager.getLastKnownLocation(it) }?.maxByOrNull { it.time }
        if (fix == null) return subscriber.onError(IllegalStateException("定位失败"))
        subscriber.onNext(LocationInfo(0, fix.latitude, fix.longitude))
        subscriber.onCompleted()
    }
}

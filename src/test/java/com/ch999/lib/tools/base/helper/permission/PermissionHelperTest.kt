/*
 * Drives PermissionHelper and SinglePermissionRequest on a Robolectric ComponentActivity, reading
 * what they ask the system through the shadow activity and what they report through callbacks that
 * append to log. The tests cover the any and all modes, the request code and forwarded results,
 * and a PermissionInterceptor that takes over the request. The interceptor lives on
 * PermissionHandler across tests, so clearInterceptor resets it after each one.
 */
package com.ch999.lib.tools.base.helper.permission

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import com.ch999.lib.helper.permission.SinglePermissionRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val log = mutableListOf<String>()

    @After
    fun clearInterceptor() {
        PermissionHandler.interceptor = null
    }

    @Test
    fun anyModeIsGrantedByOnePermissionWhileAllModeStillAsks() {
        shadowOf(activity.application).grantPermissions(CAMERA)
        val both = arrayOf(CAMERA, RECORD_AUDIO)
        // With CAMERA granted, ANY mode calls onPermissionGranted at once, while the default all
        // mode still has RECORD_AUDIO missing and asks the system, so only "any" reaches log.
        PermissionHelper(activity, both, PermissionHelper.PERMISSION_MODE_ANY, onPermissionGranted = { log += "any" }).checkAndRequest()
        PermissionHelper(activity, both, onPermissionGranted = { log += "all" }).checkAndRequest()

        assertEquals(listOf("any"), log)
        // The system request lists both permissions, including the already granted CAMERA.
        assertArrayEquals(both, shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun singleRequestAsksTheSystemAndHearsTheForwardedResult() {
        val request = SinglePermissionRequest(activity, RECORD_AUDIO, onPermissionDenied = { log += "denied" }) { log += "granted" }
        request.checkAndRequest()
        assertEquals(PermissionHelper.PERMISSION_REQUEST_CODE_DEFAULT, shadowOf(activity).lastRequestedPermission.requestCode)

        val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
        // A result with request code 99 does not match the default code, so it adds nothing to
        // log; the two results with code 1 give "denied" and then "granted".
        request.onRequestPermissionsResult(99, arrayOf(RECORD_AUDIO), granted)
        request.onRequestPermissionsResult(1, arrayOf(RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        // The permission is granted in the application before the granted result arrives, so the
        // result and the actual permission state agree.
        shadowOf(activity.application).grantPermissions(RECORD_AUDIO)
        request.onRequestPermissionsResult(1, arrayOf(RECORD_AUDIO), granted)

        assertEquals(listOf("denied", "granted"), log)
    }

    @Test
    fun registeredInterceptorTakesOverAndItsCallbackDecides() {
        var explain: (() -> Unit)? = null
        // Returning true takes the request over; the callback is kept so the test can run it
        // later.
        PermissionHandler.interceptor = object : PermissionInterceptor {
            override fun interceptRequest(activity: android.app.Activity, permissions: Array<out String>, callback: () -> Unit): Boolean {
                explain = callback
                return true
            }
        }
        SinglePermissionRequest(activity, CAMERA, onPermissionDenied = { log += "denied" }) { log += "granted" }.checkAndRequest()

        // While the interceptor holds the request, no system request is made.
        assertNull(shadowOf(activity).lastRequestedPermission)
        // Running the kept callback decides the outcome; with CAMERA not granted in this test it
        // ends in onPermissionDenied.
        explain!!()
        assertEquals(listOf("denied"), log)
    }
}

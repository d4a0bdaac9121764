package com.ch999.lib.tools.base.helper.permission

import android.app.Activity
import android.os.Build

/**
 * Checks and asks for runtime permissions. Before the system dialog, the app's registered
 * [interceptor] may first explain why the permissions are needed.
 */
interface PermissionHandler {

    fun checkAndRequest()

    fun isGranted(): Boolean

    fun needsRationale(): Boolean

    /** Runtime permissions exist from Android 6 (API 23) on. */
    fun supportsRuntimePermissions(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    companion object {
        /** Set by the app to explain permissions before they are asked for. */
        @JvmStatic
        var interceptor: PermissionInterceptor? = null

        /**
         * Hands the request to the interceptor; true when it took over (and will call [callback]
         * when done), false when the system request should go ahead.
         */
        fun showRationale(activity: Activity, permissions: Array<out String>, callback: () -> Unit): Boolean =
            interceptor?.interceptRequest(activity, permissions, callback) ?: false
    }
}

package com.ch999.lib.tools.base.helper.permission

import android.app.Activity

/**
 * The Boolean result reports whether the request was intercepted.
 */
interface PermissionInterceptor {

    /**
     * Intercept the permission request.
     *
     * @param activity Activity
     * @param permissions Array<out String>
     * @param callback () -> Unit
     * @return Boolean
     */
    fun interceptRequest(
        activity: Activity, permissions: Array<out String>, callback: () -> Unit
    ): Boolean
}

/*
 * Wraps a single permission string in a one-element array and passes it, with request code 0 and
 * the given callbacks, to PermissionRequest.
 */
package com.ch999.lib.helper.permission

import androidx.activity.ComponentActivity

open class SinglePermissionRequest(activity: ComponentActivity, permission: String, useLegacyRequestPermissions: Boolean = false, onPermissionDenied: Runnable? = null, onPermissionGranted: Runnable) : PermissionRequest(activity, arrayOf(permission), 0, useLegacyRequestPermissions, onPermissionDenied, onPermissionGranted)

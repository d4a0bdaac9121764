package com.ch999.lib.tools.base.helper.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

/**
 * PermissionHelper
 *
 * Helper class to handle permission requests and responses in an Activity.
 * It can handle both single and multiple permissions, supporting any or all permissions specified.
 *
 * @param activity The Activity requesting permissions.
 * @param permissions The list of permissions to request.
 * @param permissionsMode The mode for permission requests, any or all.
 * @param useLegacyRequestPermissions Whether to use the legacy request permissions method.
 * @param onPermissionDenied Callback when permission is denied.
 * @param onPermissionGranted Callback when permission is granted.
 * @param onPermissionResult Callback receiving whether the permissions were granted.
 * */

open class PermissionHelper(

   protected val activity: ComponentActivity,
    /**
     * The permissions to check or request.
     * */
   protected val permissions: Array<out String>,
   /**
     * The mode for permission requests, can be [PERMISSION_MODE_ANY] or [PERMISSION_MODE_ALL].
     * */
   protected val permissionsMode: Int = PERMISSION_MODE_ALL,//默认为请求所有权限，可选择ANY-请求任一权限
   /**
    * Whether to use the legacy request permissions method.
    * */
   protected val useLegacyRequestPermissions: Boolean = false,
   protected val onPermissionDenied: Runnable? = null,//权限 被拒绝
   protected val onPermissionGranted: Runnable? = null,// 获得权限
    /**
     * Callback to handle the result of permission requests.
     * It receives a boolean indicating whether the permissions were granted.
     * */
    protected val onPermissionResult: ((isGranted: Boolean) -> Unit)? = null,
) : PermissionHandler {

    companion object {
        /**
         * Default request code for permission requests.
         */
        const val PERMISSION_REQUEST_CODE_DEFAULT = 1

        /**
         * Permission mode requiring all permissions.
         */
        const val PERMISSION_MODE_ALL = 0

        /**
         * Permission mode requiring any of the permissions.
         */
        const val PERMISSION_MODE_ANY = 1

    }

    /**
     * The Context of the activity, used to check or request permissions.
     * */
    protected val context: Context get() = activity

    /**
     * Checks if the specified permission is granted.
     *
     * @param context Context
     * @param permission String
     * @return Boolean
     */
    private fun isPermissionGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(
            context, permission
        ) == PackageManager.PERMISSION_GRANTED


    /**
     * Checks if a rationale should be shown for the specified permission.
     *
     * @param activity Activity
     * @param permission String
     * @return Boolean
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun shouldShowRationaleFor(activity: Activity, permission: String) =
        activity.shouldShowRequestPermissionRationale(permission)


    /**
     * Checks and requests permissions if not already granted.
     *
     * Without runtime permission support, or when already granted, it notifies that the permissions are granted.
     * Otherwise it requests again if a rationale is needed, else goes through [showRationaleOrRequest].
     */
    override fun checkAndRequest() {
        // Without runtime permission support there is nothing to ask for, so the caller is told
        // the permissions are granted, never denied.
        if (!supportsRuntimePermissions()) {
            notifyGranted()
            return
        }
        if (isGranted()) notifyGranted()
        else if (needsRationale()) {
            // requestAgain is an open hook for the rationale case. By default it takes the same
            // path as the else branch.
            requestAgain()
        } else {
            showRationaleOrRequest()
        }
    }

    /**
     * Checks if the specified permissions are granted.
     *
     * If [permissionsMode] is [PERMISSION_MODE_ANY], it checks if any of the permissions are granted.
     * Otherwise, it checks if all permissions are granted
     *
     * @return Boolean
     */
    override fun isGranted(): Boolean {
        // With CAMERA granted and RECORD_AUDIO not, ANY returns true and ALL returns false. With
        // an empty array, ANY gives false and ALL gives true.
        return if (permissionsMode == PERMISSION_MODE_ANY) {
            permissions.any { isPermissionGranted(context, it) }
        } else {
            permissions.all { isPermissionGranted(context, it) }
        }
    }

    /**
     * Checks if a rationale should be shown for the specified permissions.
     *
     * Returns false if the device does not support runtime permissions.
     *
     * If [permissionsMode] is [PERMISSION_MODE_ANY], it checks if **all** permissions should show a rationale.
     * Otherwise, it checks if **any** of the permissions should show a rationale.
     *
     * @return Boolean
     */
    override fun needsRationale(): Boolean {
        // shouldShowRequestPermissionRationale needs API 23, so this guard must stay ahead of any
        // call to it.
        if (!supportsRuntimePermissions()) return false
        // The modes are deliberately inverted here. ANY needs a rationale only when every
        // permission wants one, and ALL needs one when any single permission does.
        return if (permissionsMode == PERMISSION_MODE_ANY) {
            permissions.all { shouldShowRationaleFor(activity, it) }
        } else {
            permissions.any { shouldShowRationaleFor(activity, it) }
        }
    }

    /**
     * Notifies that the permission was denied.
     *
     * This method is called when the permission request is denied by the user.
     */
    protected open fun notifyDenied() {
        // The denied Runnable runs before the Boolean callback. Overrides should keep that order.
        onPermissionDenied?.run()
        onPermissionResult?.invoke(false)
    }

    /**
     * Notifies that the permission was granted.
     *
     * This method is called when the permission request is granted by the user.
     */
    protected open fun notifyGranted() {

        onPermissionGranted?.run()
        onPermissionResult?.invoke(true)

    }

    /**
     * Requests the permissions.
     *
     * If the device does not support runtime permissions, it notifies that the permissions are denied.
     */
    protected open fun requestPermissions() {
        // The result comes back through the activity's own onRequestPermissionsResult. The
        // activity must forward it here with this request code.
        if (supportsRuntimePermissions()) activity.requestPermissions(
            permissions, PERMISSION_REQUEST_CODE_DEFAULT
        )
        else notifyDenied()
    }

    /**
     * Lets [PermissionHandler] handle the request first; requests the permissions if it doesn't.
     *
     * When the handler finishes, the result is evaluated through [onPermissionsResult].
     */
    protected open fun showRationaleOrRequest() {
        // The map passed in is empty because onPermissionsResult ignores it and reads the granted
        // state again.
        val showRationale = PermissionHandler.showRationale(activity, permissions) {
            onPermissionsResult(emptyMap())
        }
        // A false result means the handler did not take over, so the system request is issued
        // directly.
        if (!showRationale) {
            requestPermissions()
        }
    }

    /**
     * Handles the result of permission requests.
     *
     * This method is called when the permission request is completed.
     *
     * @param requestCode Int
     * @param permissions Array<out String>
     * @param grantResults IntArray
     */
    open fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Other request codes are ignored. Granted state is read from the system rather than from
        // grantResults, so the mode rules still apply.
        if (requestCode == PERMISSION_REQUEST_CODE_DEFAULT) {
            if (isGranted()) {
                notifyGranted()
            } else {
                notifyDenied()
            }
        }
    }

    /**
     * Handles the result of permission requests.
     *
     * This method is called when the permission request is completed.
     *
     * @param permissions Map<String, Boolean>
     */
    open fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // The map is not consulted. The outcome follows the mode via isGranted.
        if (isGranted()) {
            notifyGranted()
        } else {
            notifyDenied()
        }
    }

    /**
     * Requests permissions again.
     *
     * This method is called when a rationale is required before requesting permissions;
     * it calls [showRationaleOrRequest].
     */
    protected open fun requestAgain() {
        showRationaleOrRequest()
    }

}

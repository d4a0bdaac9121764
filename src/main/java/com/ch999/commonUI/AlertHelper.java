/*
 * Converts dp and sp values to pixels, checks runtime permissions and opens the app's message,
 * confirm, permission and phone dialogs. Dialogs go through ToastHelper.showDialog and so share
 * its rule that nothing appears without a live Activity behind the context. The conversions differ
 * in rounding: dp2px and dip2px return a rounded int, while dpToPx and sp2px keep the fraction.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.ch999.jiujibase.R;

/**
 * Sizes in pixels, permission checks and the alert dialogs (shown through ToastHelper).
 */
public class AlertHelper {

    /** Hint code for the camera permission (scanning). */
    public static final int HINT_CAMERA = 16789508;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 rather than the truncated 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        // Keeps the fractional pixel, so 10dp at density 2.75 returns 27.5 here.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        // COMPLEX_UNIT_SP scales by the user's font size setting as well as by density, so the
        // same number can give a larger result than dpToPx.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty array grants nothing to check
            // and returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Tells that a permission is off, with a button to the app's settings page. */
    public static void showPermissionHint(Context context, int hint) {
        // Any hint value other than HINT_CAMERA gets the general permission text.
        String msg = context.getString(hint == HINT_CAMERA ? R.string.ui_permission_camera : R.string.ui_permission_other);
        // The empty title leaves the title out, and the cancel button has no listener, so it only
        // closes the dialog.
        ToastHelper.showDialog(context, "", msg, context.getString(R.string.ui_open_settings),
                context.getString(android.R.string.cancel), true,
                (dialog, which) -> AppUtils.launchAppDetailsSettings(), null);
    }

    public static void show(Context context, String msg) {
        ToastHelper.show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        ToastHelper.showMessage(context, msg);
    }

    public static void showDialog(Context context, String title, String msg, String positive, String negative,
                                  boolean cancelable, DialogInterface.OnClickListener onPositive,
                                  DialogInterface.OnClickListener onNegative) {
        ToastHelper.showDialog(context, title, msg, positive, negative, cancelable, onPositive, onNegative);
    }

    /**
     * Identical to showDialog and showConfirmDialog: all three pass the same arguments to
     * ToastHelper.showDialog unchanged.
     */
    public static void showConfirm(Context context, String title, String msg, String ok, String cancel,
                                   boolean cancelable, DialogInterface.OnClickListener onOk,
                                   DialogInterface.OnClickListener onCancel) {
        ToastHelper.showDialog(context, title, msg, ok, cancel, cancelable, onOk, onCancel);
    }

    public static void showConfirmDialog(Context context, String title, String msg, String ok, String cancel,
                                         boolean cancelable, DialogInterface.OnClickListener onOk,
                                         DialogInterface.OnClickListener onCancel) {
        ToastHelper.showDialog(context, title, msg, ok, cancel, cancelable, onOk, onCancel);
    }

    /** Shows a phone number; ok opens the dialer with it. */
    public static void showAlert(Context context, String title, String phone, String ok, String cancel) {
        // The phone string is both the message and the number; ACTION_DIAL only opens the dialer
        // with it filled in and places no call.
        ToastHelper.showDialog(context, title, phone, ok, cancel, true,
                (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))),
                null);
    }
}

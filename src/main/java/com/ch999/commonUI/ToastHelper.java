/*
 * Shows short or long toasts and AlertDialog message dialogs. Every toast method ends in toast(),
 * which ignores a null context or an empty message. Every dialog method ends in the eight-argument
 * showDialog, which first resolves the context to an Activity, then builds the AlertDialog and
 * returns it wrapped in a CommonDialog.
 */
package com.ch999.commonUI;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Toasts and the app's message dialogs. A dialog needs a live Activity behind the context; without
 * one nothing is shown and null comes back.
 */
public class ToastHelper {

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The only toast method that can show for the long duration.
     */
    public static void showToast(Activity activity, String msg, boolean longDuration) {
        toast(activity, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTips(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    private static void toast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // The application context keeps the toast independent of the calling Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    /** A message with one button that closes it. */
    public static CommonDialog showMessage(Context context, String msg) {
        if (context == null) return null;
        // The system's OK text and a null listener give one button that only closes the dialog.
        return showDialog(context, "", msg, context.getString(android.R.string.ok), true, null);
    }

    public static CommonDialog showDialog(Context context, String title, String msg, String button,
                                          boolean cancelable, DialogInterface.OnClickListener onClick) {
        // A null negative text leaves out the second button.
        return showDialog(context, title, msg, button, null, cancelable, onClick, null);
    }

    public static CommonDialog showConfirmDialog(Context context, String title, String msg, String ok, String cancel,
                                                 boolean cancelable, DialogInterface.OnClickListener onOk,
                                                 DialogInterface.OnClickListener onCancel) {
        return showDialog(context, title, msg, ok, cancel, cancelable, onOk, onCancel);
    }

    /** A button with no listener just closes the dialog; an empty negative text leaves that button out. */
    public static CommonDialog showDialog(Context context, String title, String msg, String positive, String negative,
                                          boolean cancelable, DialogInterface.OnClickListener onPositive,
                                          DialogInterface.OnClickListener onNegative) {
        Activity activity = context == null ? null : ActivityUtils.getActivityByContext(context);
        // A finishing or destroyed Activity, or none at all, means no dialog and a null return.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(positive, onPositive);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        // An empty or null negative text adds no second button, so onNegative is unused then.
        if (!TextUtils.isEmpty(negative)) builder.setNegativeButton(negative, onNegative);
        CommonDialog dialog = new CommonDialog(context);
        // Since the dialog field is set, show() skips create(): CommonDialog's size, gravity and
        // background do not apply, and its content layout stays unused.
        dialog.dialog = builder.create();
        dialog.show();
        return dialog;
    }
}

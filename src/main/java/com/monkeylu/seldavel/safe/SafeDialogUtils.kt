package com.monkeylu.seldavel.safe

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

/**
 * Shows and dismisses dialogs only while their activity is alive, so a late call after the
 * screen closed does nothing instead of crashing.
 */
object SafeDialogUtils {

    @JvmStatic
    fun show(dialog: Dialog?) {
        if (dialog == null || dialog.isShowing || !isAlive(dialog.context)) return
        try {
            dialog.show()
        } catch (e: RuntimeException) {
            // the window went away between the check and show()
        }
    }

    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) return
        try {
            dialog.dismiss()
        } catch (e: RuntimeException) {
            // the window is already gone
        }
    }

    internal fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun isAlive(context: Context): Boolean {
        val activity = activityOf(context) ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }
}

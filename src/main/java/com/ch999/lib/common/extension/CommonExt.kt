package com.ch999.lib.common.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.scorpio.mylib.Routers.Router

fun Context.getResColor(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

/** Opens a route name or URL through Router; an empty link does nothing. */
fun openLink(context: Context, link: String?) {
    if (link.isNullOrEmpty()) return
    Router.RouterBuilder().url(link).context(context).go()
}

fun String?.parseIntOrNull(): Int? = this?.trim()?.toIntOrNull()

fun Any?.toSafeString(): String = this?.toString() ?: ""

private fun Dialog.ownerAlive(): Boolean {
    var c: Context? = context
    while (c is ContextWrapper && c !is Activity) c = c.baseContext
    return c !is Activity || (!c.isFinishing && !c.isDestroyed)
}

/** Shows the dialog unless it is showing or its screen is gone. */
fun Dialog.showSafely() {
    if (!isShowing && ownerAlive()) show()
}

/** Closes the dialog if it is showing; a window already gone is ignored. */
fun Dialog.dismissSafely() {
    if (!isShowing) return
    try {
        dismiss()
    } catch (e: IllegalArgumentException) {
        // the window left with its screen
    }
}

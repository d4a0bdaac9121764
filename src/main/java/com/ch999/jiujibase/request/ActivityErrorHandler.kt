/*
 * Shows a failed Result's or throwable's message as a toast on the current activity, skipping
 * cancelled requests and empty messages.
 */
package com.ch999.jiujibase.request

import android.app.Activity
import com.ch999.commonUI.ToastHelper
import com.ch999.lib.common.provider.JiujiContextProvider

fun <T> Result<T>.showErrorIfFailed(): Result<T> = apply {
    exceptionOrNull()?.let {
        // With no current activity, the failure is silently dropped.
        val activity = JiujiContextProvider.Companion.currentActivity()
        activity?.showErrorToast(it)
    }
}

fun Activity.showToast(msg: String?) {
    if (msg.isNullOrEmpty()) {
        return
    }
    ToastHelper.showToast(this, msg, false)
}

fun Activity.showErrorToast(throwable: Throwable?) {
    if (CancellationChecker.isCancellation(throwable)) {
        return
    }
    showToast(throwable?.localizedMessage)
}

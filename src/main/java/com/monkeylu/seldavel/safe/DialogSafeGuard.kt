package com.monkeylu.seldavel.safe

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/**
 * Ties a dialog to its activity: a protected dialog is dismissed when the activity is destroyed,
 * so it cannot leak the activity's window.
 */
object DialogSafeGuard {

    private val guards = WeakHashMap<Dialog, DefaultLifecycleObserver>()

    @JvmStatic
    fun protect(dialog: Dialog?) {
        if (dialog == null || guards.containsKey(dialog)) return
        val owner = SafeDialogUtils.activityOf(dialog.context) as? LifecycleOwner ?: return
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                guards.remove(dialog)
                SafeDialogUtils.dismiss(dialog)
            }
        }
        guards[dialog] = observer
        owner.lifecycle.addObserver(observer)
    }

    @JvmStatic
    fun unprotect(dialog: Dialog?) {
        if (dialog == null) return
        val observer = guards.remove(dialog) ?: return
        (SafeDialogUtils.activityOf(dialog.context) as? LifecycleOwner)?.lifecycle?.removeObserver(observer)
    }
}

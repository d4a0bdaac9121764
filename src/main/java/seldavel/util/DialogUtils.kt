/*
 * Extensions on a nullable Dialog that pass the receiver straight to DialogSafeGuard's protect and
 * unprotect.
 */
package seldavel.util

import android.app.Dialog
import com.monkeylu.seldavel.safe.DialogSafeGuard

inline fun Dialog?.protectDialog() {
    DialogSafeGuard.protect(this)
}

@Suppress("unused")
inline fun Dialog?.unprotectDialog() {
    DialogSafeGuard.unprotect(this)
}

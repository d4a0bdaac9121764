package app.toast

/**
 * What ToastHelper shows its texts with.
 */
interface TargetTypeChecker {
    fun show(text: CharSequence?)
}

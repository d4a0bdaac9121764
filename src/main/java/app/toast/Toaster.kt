package app.toast

/**
 * What ToastHelper shows its texts with.
 */
interface Toaster {
    fun show(text: CharSequence?)
}

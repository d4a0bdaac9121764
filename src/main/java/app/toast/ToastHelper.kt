/*
 * Sends toast text through a Toaster that can be swapped at runtime.
 */
package app.toast

object ToastHelper {

    var toaster: Toaster = DefaultToaster()

    @JvmStatic
    fun showToast(text: CharSequence?) {
        toaster.show(text)
    }
}

package app.toast

import com.blankj.utilcode.util.ToastUtils

/**
 * Shows the text as a short toast; a null or empty text shows nothing.
 */
class DefaultToaster : Toaster {
    override fun show(text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            ToastUtils.showShort(text)
        }
    }
}

package com.ch999.lib.view.dialog.uiconfigurable

import android.app.Dialog

/**
 * Settings applied to a dialog's views once they exist. The base holds none; each subclass
 * applies its own in [setupViews].
 */
open class DialogConfig {

    open fun setupViews(dialog: Dialog?, viewProvider: DialogViewProvider?) {
    }
}

package com.ch999.lib.view.dialog.uiconfigurable

import android.view.View
import android.widget.EditText

/**
 * Hands a DialogConfig the views of a dialog it configures.
 */
interface DialogViewProvider {
    fun inputView(): EditText?

    fun confirmView(): View?
}

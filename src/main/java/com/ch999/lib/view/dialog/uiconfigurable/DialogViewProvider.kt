package com.ch999.lib.view.dialog.uiconfigurable

import android.view.View
import android.widget.EditText

/**
 * The views of a configurable dialog that a DialogConfig sets up; null when the dialog has none.
 */
interface DialogViewProvider {
    fun inputView(): EditText?
    fun confirmView(): View?
}

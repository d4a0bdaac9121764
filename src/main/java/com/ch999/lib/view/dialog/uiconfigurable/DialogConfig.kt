package com.ch999.lib.view.dialog.uiconfigurable

import android.app.Dialog

/**
 * The settings of a configurable dialog, applied to its views once they exist. The base sets nothing;
 * each kind of dialog (InputDialogConfig…) adds its own settings.
 */
open class DialogConfig {
    open fun setupViews(dialog: Dialog?, viewProvider: DialogViewProvider?) {
    }
}

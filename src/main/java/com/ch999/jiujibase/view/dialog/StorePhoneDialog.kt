/*
 * Shows the non-empty numbers among the main and backup phone, in that order, as a list dialog,
 * and shows nothing when neither is usable; the tapped index picks the number.
 */
package com.ch999.jiujibase.view.dialog

import android.app.AlertDialog
import android.content.Context
import com.scorpio.mylib.Tools.StringUtil

/** Lists a store's phone numbers; a tap calls the number. */
class StorePhoneDialog(private val context: Context) {
    fun showPhones(phone: String?, backupPhone: String?) {
        val phones = listOfNotNull(phone, backupPhone).filter { it.isNotEmpty() }.toTypedArray()
        if (phones.isEmpty()) return
        AlertDialog.Builder(context)
            .setItems(phones) { _, which -> StringUtil.callPhone(context, phones[which]) }
            .show()
    }
}

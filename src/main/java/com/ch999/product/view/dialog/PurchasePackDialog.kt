package com.ch999.product.view.dialog

import android.app.AlertDialog
import android.content.Context

/** Lists the packages bought together with the product; picking one hands its goods on. */
class PurchasePackDialog(private val context: Context) {
    /** One package: its group id, name, price and the ppids of its goods. */
    class PackageGroup(var groupId: String = "", var name: String? = null, var price: String? = null, var ppids: List<String> = emptyList())

    var onGoodsGroupSelected: (List<String>, String, Int) -> Unit = { _, _, _ -> }

    fun show(data: List<Any>, ppid: String?) {
        val groups = data.filterIsInstance<PackageGroup>()
        AlertDialog.Builder(context)
            .setItems(groups.map { "${it.name ?: ""} ¥${it.price ?: ""}" }.toTypedArray()) { dialog, index ->
                onGoodsGroupSelected(groups[index].ppids, groups[index].groupId, index)
                dialog.dismiss()
            }
            .show()
    }
}

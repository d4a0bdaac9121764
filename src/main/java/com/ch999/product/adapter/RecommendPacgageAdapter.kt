/*
 * Fills the package-group layout for each recommended package. Data is typed `Any`, and only
 * `PackageGroup` entries get their name and price written. The list passed in is copied into a
 * mutable list for the base adapter.
 */
package com.ch999.product.adapter

import com.ch999.product.R
import com.ch999.product.view.dialog.PurchasePackDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The recommended packages of the package floor: name and price of each. */
class RecommendPacgageAdapter(data: List<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_product_package_group, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Entries that are not `PackageGroup` are skipped, leaving the views as inflated or as
        // last bound.
        val group = item as? PurchasePackDialog.PackageGroup ?: return
        holder.setText(R.id.tv_package_name, group.name)
        // A null price leaves the price view with null text instead of "¥null".
        holder.setText(R.id.tv_package_price, group.price?.let { "¥$it" })
    }
}

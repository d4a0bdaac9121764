/*
 * Collapses the floor to zero height unless its first product allows the first-order offer.
 * Otherwise it restores wrap-content height and lets FloorStyle20Holder bind the data.
 */
package com.ch999.home.holder

import android.view.View
import android.view.ViewGroup
import com.ch999.home.model.bean.CommonProductBean
import com.ch999.home.model.bean.HomeStyleBean

class HomeNewUserDiscount(itemView: View) : FloorStyle20Holder(itemView) {

    override fun bindData(bean: HomeStyleBean?) {
        val products = bean?.`object` as List<*>?
        val params = itemView.layoutParams as ViewGroup.LayoutParams
        // Only the first product's canShowFirstOrder flag decides this; a null bean or an empty
        // list also collapses the item.
        if (products.isNullOrEmpty() || !(products[0] as CommonProductBean).canShowFirstOrder) {
            params.height = 0
            itemView.layoutParams = params
            return
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = params
        }
        super.bindData(bean)
    }
}

/*
 * Shows a floor whose content is a list of products. bindData hides the whole row when the bean or
 * its product list is empty. Otherwise it applies the background and title and rebuilds the
 * product row from at most four cells, each inflated from item_rent_pushbuy_product. initViews
 * must run before bindData, because the two lateinit views are read there. Each cell opens its
 * product's link through LinkRouter on click.
 */
package com.ch999.home.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.ch999.home.R
import com.ch999.home.databinding.ItemRentPushbuyProductBinding
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.CommonProductBean
import com.ch999.home.model.bean.HomeStyleBean
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.LinkRouter
import com.scorpio.mylib.utils.ImageLoader

/** A product floor (R.layout.item_home_products): the title and a row of products that open their links. */
open class FloorStyle20Holder(itemView: View) : BaseHolder<HomeStyleBean>(itemView) {
    private lateinit var tvTitle: TextView
    private lateinit var layoutProducts: LinearLayout

    override fun initViews(itemView: View?) {
        itemView ?: return
        tvTitle = itemView.findViewById(R.id.tv_title)
        layoutProducts = itemView.findViewById(R.id.layout_products)
    }

    override fun bindData(bean: HomeStyleBean?) {
        // object is untyped. A non-list gives null, and elements that are not CommonProductBean
        // are dropped, so a list of HomeMyModeNewBean yields an empty list and hides the row.
        val products = (bean?.`object` as? List<*>)?.filterIsInstance<CommonProductBean>()
        if (bean == null || products.isNullOrEmpty()) {
            setItemVisibility(View.GONE)
            return
        }
        setItemVisibility(View.VISIBLE)
        setFloorBackground(bean.backgroundPicture, bean.backgroundColor)
        tvTitle.text = bean.title
        // An empty or null title hides the title view, so it takes no space.
        tvTitle.isGone = bean.title.isNullOrEmpty()
        // Holders are rebound. Without clearing, each bind would add another set of cells after
        // the old ones.
        layoutProducts.removeAllViews()
        // Only the first four products get cells. With six products, cells are made for products 0
        // to 3.
        products.take(4).forEach { product ->
            val cell = ItemRentPushbuyProductBinding.inflate(LayoutInflater.from(itemView.context), layoutProducts, true)
            ImageLoader.loadImage(product.imagePath, cell.ivProduct, R.mipmap.default_log)
            cell.tvTag.text = product.title
            cell.tvPrice.text = ColorUtils.getPriceText("¥" + product.price, 10)
            // The tips line is hidden in every cell of this floor.
            cell.tvTips.isGone = true
            cell.root.setOnClickListener { LinkRouter.routeToUrl(it.context, product.link) }
        }
    }
}

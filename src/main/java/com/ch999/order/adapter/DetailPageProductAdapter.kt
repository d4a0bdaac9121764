/*
 * Shows each product of an order as a row with picture, name, price with count, and an IMEI line.
 * A row tap opens the product page, and an IMEI tap hands that IMEI to onImeiClick. Rows come from
 * a copy of data.products, or there are none when that is null.
 */
package com.ch999.order.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.order.R
import com.ch999.order.model.bean.NewOrderData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

/** The order's goods in its detail: picture, name, price and count; a tap on a line's IMEI shows its QR. */
class DetailPageProductAdapter(
    context: Context,
    data: NewOrderData,
    private val onImeiClick: (String) -> Unit
) : BaseQuickAdapter<NewOrderData.Product, BaseViewHolder>(R.layout.item_order_detail_product, data.products?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: NewOrderData.Product) {
        ImageLoader.displayImage(item.imagePath, holder.getView<ImageView>(R.id.iv_product), R.mipmap.default_log)
        holder.setText(R.id.tv_product_name, item.name)
        // For example, price 99 and count 2 show "¥99 ×2".
        holder.setText(R.id.tv_product_price, "¥${item.price} ×${item.count}")
        // The IMEI line is hidden when the IMEI is null or empty. Its text and click are still
        // set, but only a visible line can be tapped.
        holder.setGone(R.id.tv_imei, item.imei.isNullOrEmpty())
        holder.setText(R.id.tv_imei, "IMEI：${item.imei}")
        holder.getView<View>(R.id.tv_imei).setOnClickListener { onImeiClick(item.imei) }
        holder.itemView.setOnClickListener {
            // The ppid is passed as text, and the last two arguments are passed empty.
            ProductJumper.openProductDetail(context, item.ppid.toString(), item.imagePath, item.name, item.price, "", "")
        }
    }
}

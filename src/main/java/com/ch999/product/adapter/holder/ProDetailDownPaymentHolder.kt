/*
 * Binds the down-payment floor: it shows how many people have reserved and the final price with a
 * smaller currency sign.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.SpanUtils
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDownPayment
import com.ch999.product.databinding.LayoutProductDetailDownpaymentBinding

class ProDetailDownPaymentHolder(
    parent: ViewGroup,
) : ProDetailBaseHolder<LayoutProductDetailDownpaymentBinding>(
    LayoutProductDetailDownpaymentBinding.inflate(
        LayoutInflater.from(parent.context),
        parent, false
    )
) {
    override fun bind2(item: ProDetailFloorBean) {
        val data = item.data as ProDownPayment
        // cityStock must be non-null for this floor, or the !! throws.
        val cityStock = data.cityStock!!

        // The count appears only when it is positive; zero or a negative value clears the text.
        binding.appointCountTv.text = if (cityStock.appointCount>0) "已预订" + cityStock.appointCount + "位" else ""
        val text = CommonUtils.formatPrice(data.finalPayPrice)
        // The yuan sign is set at 12sp and the formatted price keeps the view's default size.
        SpanUtils.with(binding.finalPriceTv)
            .append("¥").setFontSize(12, true)
            .append(text)
            .create()
    }
}

/*
 * Binds one recommended-product card in a two-column waterfall list on the product detail page.
 * bind2 reads the floor's data as a ListBean and fills the name, price and image from its first
 * SKU. It also sizes the image as a square and wires two click targets: the "more" view goes to
 * the floor callback, and the card opens product detail and reports a statistics event. One index,
 * relative to where the waterfall starts, is used for both exposure tracking and click reporting.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SpanUtils
import com.ch999.commonUI.AlertHelper
import com.ch999.jiujibase.exposure.ExposureTracker
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.R
import com.ch999.product.adapter.ProductDetailAdapter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ProductDetailRecommendProductItemBinding
import com.scorpio.mylib.utils.ImageLoader
import com.ch999.product.helper.ProDetailFloorHelper

/**
 * 推荐商品,瀑布流布局样式
 */
class ProDetailWaterFallHolder(
    parent: ViewGroup,
    private val callback: ProDetailFloorHelper.FloorCallback,
    private val vHCallback: ProductDetailAdapter.ViewHolderCallback,
) :
    ProDetailBaseHolder<ProductDetailRecommendProductItemBinding>(
        ProductDetailRecommendProductItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) {
    private val context: Context = parent.context
    /**
     * Computed once per holder: screen width minus five 5dp gaps, halved. For example, 1080px at
     * density 3 gives (1080 - 15*5) / 2 = 502px.
     */
    private val itemWidth by lazy {
        (context.resources.displayMetrics.widthPixels - AlertHelper.dip2px(context, 5f) * 5) / 2
    }

    @SuppressLint("SetTextI18n")
    override fun bind2(item: ProDetailFloorBean) {
        // The cast requires the floor data to be a ListBean, and every sku[0] read below requires
        // at least one SKU.
        val data = item.data as ProCityDetailEntity.ListBean
        val lp = binding.ivProduct.layoutParams
        lp.width = itemWidth
        lp.height = itemWidth
        binding.tvName.text = data.name + " " + data.sku[0].name
        // Shows a "¥" at 13dp followed by the first SKU's formatted price.
        SpanUtils.with(binding.tvPrice)
            .append("¥").setFontSize(13, true)
            .append(CommonUtils.formatPrice(data.sku[0].price))
            .create()
        ImageLoader.loadImage(binding.ivProduct, data.sku[0].imagePath, R.mipmap.default_log)
        binding.viewMore.setOnClickListener { openMore(data, it) }
        // One-based index inside the waterfall. For example, adapter position 10 with the
        // waterfall starting at 8 gives 10 + 1 - 8 = 3. The listeners capture this bind-time
        // value.
        val position = absoluteAdapterPosition + 1 - vHCallback.getWaterFallStartPosition()
        binding.layoutProduct.setOnClickListener { onRecommendClick(data, item, position, it) }
        // Exposure is keyed by the floor's ppid, with the extra text built as "skuPpid,position".
        ExposureTracker.bindExposure(
            binding.root,
            "商详推荐瀑布流商品曝光",
            item.ppid,
            data.sku[0].ppid.toString() + "," + position
        )
    }

    /**
     * Forwards the first SKU's ppid with the action name "productMore".
     */
    private fun openMore(listBean: ProCityDetailEntity.ListBean, v: View?) {
        callback.onFloorAction(listBean.sku[0].ppid, "productMore")
    }

    private fun onRecommendClick(
        listBean: ProCityDetailEntity.ListBean,
        item: ProDetailFloorBean,
        position: Int,
        v: View?,
    ) {
        // The last argument is "detail_recommend" only when the item is flagged as recommended.
        ProductJumper.openProductDetail(
            context,
            listBean.sku[0].ppid.toString(),
            listBean.sku[0].imagePath,
            listBean.name,
            listBean.sku[0].price.toString(),
            "",
            if (listBean.isRecommend) {
                "detail_recommend"
            } else {
                ""
            }
        )
        // Reports the same index that exposure tracking uses, plus the SKU ppid, under the floor's
        // ppid.
        StatisticsAgent.reportEvent(
            "productSimilarRecommendClick",
            item.ppid,
            "推荐商品瀑布流商品点击", false, mapOf(
                "index" to position,
                "ppid" to listBean.sku[0].ppid.toString()
            )
        )
    }
}

/*
 * Builds the promotion-tag row of the product detail page by merging the regular promotions with
 * an optional points-exchange coupon entry. Each entry becomes either an inflated subsidy view,
 * used when it is a points entry and the device supports points, or a RoundButton label. The
 * container is cleared and rebuilt on every bind, and the row is hidden when the merged list is
 * empty. Tapping anywhere opens the promotion dialog through the floor callback, and tags report
 * exposure events only when the floor's ppid is non-empty.
 */
package com.ch999.product.adapter.holder

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.exposure.reportExposure
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.DarkModeUtils
import com.ch999.jiujibase.view.RoundButton
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailPromotions
import com.ch999.product.databinding.ItemProductDetailPromotionBinding
import com.ch999.product.databinding.LayoutSubsidyStyleBinding
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.helper.showPromotionDialogByChosen

class ProDetailPromotionTagsHolder(
    parent: ViewGroup,
    private val callback: ProDetailFloorHelper.FloorCallback,
) : ProDetailBaseHolder<ItemProductDetailPromotionBinding>(
    ItemProductDetailPromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    init {
        // The root forwards its clicks to this container through callOnClick, so both open the
        // dialog with the same source.
        binding.llPromotion.setOnClickListener {
            callback.showPromotionDialogByChosen(source = "promotionTags")
        }

        binding.root.setOnClickListener {
            binding.llPromotion.callOnClick()
        }
    }

    override fun bind2(item: ProDetailFloorBean) {
        // item.data must be ProDetailPromotions, or the cast throws.
        val promotions = item.data as ProDetailPromotions
        val prmList = promotions.promotions
        val integralCoupon = promotions.pointExchangeCoupon
        val columnCommonId = item.ppid  // 用于曝光打点

        // Tags are appended to this container on each bind, so without clearing it a reused holder
        // would pile up old tags.
        binding.llPromotion.removeAllViews()

        // 合并普通优惠和积分优惠
        val allPromotions = mutableListOf<ProCityDetailEntity.PromotionsBean>()
        prmList?.let { allPromotions.addAll(it) }

        // 如果有积分优惠，插入到优惠数组索引为2的位置（不足时追加到末尾）
        if (!integralCoupon?.maxCoupon.isNullOrEmpty()) {
            // The index is capped at the list size: 5 regular promotions insert at 2, 1 promotion
            // appends at 1, and none inserts at 0.
            val insertIndex = 2.coerceAtMost(allPromotions.size)
            val integralPrm = ProCityDetailEntity.PromotionsBean().apply {
                promotionType = -999  // 使用 -999 标识积分优惠
                title = integralCoupon?.maxCoupon
            }
            allPromotions.add(insertIndex, integralPrm)
        }


        // The points entry counts here, so the row shows even with no regular promotions.
        binding.root.visibility = if (allPromotions.isEmpty()) View.GONE else View.VISIBLE

        val context = binding.root.context
        val isDarkMode = DarkModeUtils.isDarkModeActive(context)

        // 提前获取颜色值
        val bgColorInt = com.blankj.utilcode.util.ColorUtils.string2Int(if (isDarkMode) "#402D2D" else "#1AF21C1C")

        // 渐变背景颜色
        val gradientStart = Color.parseColor("#FF6404")
        val gradientEnd = Color.parseColor("#F21C1C")

        // 价格最高的多选优惠
        var largestMultiChoicePromotion: ProCityDetailEntity.PromotionsBean? = null

        allPromotions.forEach { prm ->
            // 处理积分优惠的特殊样式
            if (prm.isIntegralExchange && CommonUtils.isIntegralSupported(binding.root.context)) {
                // Passing true attaches the inflated view to llPromotion directly, so no addView
                // call is needed.
                val subsidyBinding = LayoutSubsidyStyleBinding.inflate(
                    LayoutInflater.from(binding.llPromotion.context),
                    binding.llPromotion,
                    true
                )
                subsidyBinding.tvSubsidyTitle.text = prm.title

                // 曝光打点
                if (!columnCommonId.isNullOrEmpty() && integralCoupon?.couponList?.isNotEmpty() == true) {
                    reportExposure(
                        subsidyBinding.root,
                        "商详积分兑券标签曝光",
                        columnCommonId,
                        integralCoupon?.couponList?.joinToString(",") { it.confId.toString() },
                    )
                }
                return@forEach
            }

            // 处理普通优惠 - 使用 RoundButton 实现圆角效果
            val priceText = when{
                !prm.priceText.isNullOrEmpty() -> prm.priceText.toString()
                (prm.promotionType == 3 || prm.promotionType == 10) && CommonUtils.parsePrice(prm.price) > 0 -> {
                    CommonUtils.formatPrice(prm.price)
                }

                else -> ""
            }

            val roundButton = RoundButton(binding.llPromotion.context)

            roundButton.text = "$priceText${prm.title}"
            if(prm.style==1){
                // 设置渐变背景和白色文字
                roundButton.setGradient(intArrayOf(gradientStart, gradientEnd))
                roundButton.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.es_w))
            }else {
                // 设置背景色
                roundButton.setBackgroundColor(bgColorInt)
                roundButton.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.es_red1))
            }

            // 设置圆角（RoundButton 使用 setRadius 方法）
            roundButton.setRadius(SizeUtils.dp2px(3F))

            // 设置内边距
            val paddingHorizontal = SizeUtils.dp2px(4F)
            roundButton.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)

            // 设置文字大小
            roundButton.setTextSize(12F)

            // 设置文字居中
            roundButton.setGravity(Gravity.CENTER)

            // 添加到容器
            binding.llPromotion.addView(roundButton)

            // 设置布局参数
            (roundButton.layoutParams as? LinearLayout.LayoutParams)?.apply {
                width = LinearLayout.LayoutParams.WRAP_CONTENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                setMargins(SizeUtils.dp2px(10F), 0, 0, 0)
            }

            // 记录价格最高的多选优惠
            if ((prm.promotionType == 7 || prm.promotionType == 13) &&
                (largestMultiChoicePromotion == null ||
                    CommonUtils.parsePrice(prm.price) > CommonUtils.parsePrice(largestMultiChoicePromotion?.price))
            ) {
                largestMultiChoicePromotion = prm
            }

            // 单个优惠曝光打点
            if (!columnCommonId.isNullOrEmpty() && !prm.isIntegralExchange) {
                reportExposure(roundButton, "商详优惠标签曝光", columnCommonId, prm.promotionType.toString())
            }
        }
    }
}

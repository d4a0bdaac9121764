/*
 * Fills product-detail views from detail data: a subsidy price button, a deposit progress bar, a
 * row of offer tags, and a product title with a leading tag image. Each binder first resets its
 * target, either hiding it or clearing its container, so calling it again with new data replaces
 * what the previous call drew. The offer-tag binder registers exposure tracking for each tag when
 * a ppid is given. The title binder hands the image load to ProductNameImageTarget, which writes
 * the title text only when the load finishes or fails.
 */
package com.ch999.product.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.commonUI.AlertHelper
import com.ch999.jiujibase.exposure.ExposureTracker
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.DarkModeUtils
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.jiujibase.view.CustomTypefaceSpan
import com.ch999.jiujibase.view.GradientCornerDrawable
import com.ch999.jiujibase.view.RoundButton
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.PointExchangeCoupon
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.databinding.ItemProductDetailAppointmentBinding
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.product.databinding.ItemProductDetailPromotionBinding
import com.ch999.product.databinding.LayoutReservationInfoBinding
import com.ch999.product.databinding.LayoutSubsidyStyleBinding
import com.scorpio.mylib.utils.ImageLoader

/** 加载广告图，链接为空时不加载 */
inline fun ImageView.loadAdImage(adLink: String?) {
    if (adLink.isNullOrEmpty()) {
        return
    }
    ImageLoader.loadImage(adLink, this)
}

/** 绑定补贴按钮 */
fun bindSubsidyButton(
    discountAfterPrice: DetailNoCacheEntity.DiscountAfterPriceBean?,
    subsidy: RoundButton,
    pkgPrice: Double?,
    textColor: Int,
    priceTxtSize: Int,
    fromChosen: Boolean,
    rewriteBtnEnable: Boolean,
    showDialog: () -> Unit
) {
    // The button is hidden first, so every early return below leaves it hidden instead of showing
    // content from an earlier bind.
    subsidy.visibility = View.GONE
    val bean = discountAfterPrice ?: return
    // With no package price the tag itself becomes the text and must be non-empty; with a package
    // price the check is on discountText instead.
    if ((pkgPrice == null && bean.tag.isNullOrEmpty()) || (pkgPrice != null && bean.discountText.isNullOrEmpty())) {
        return
    }
    // When coming from the chosen entry, the button is shown only if rewriteBtnEnable is set.
    if (fromChosen && !rewriteBtnEnable) {
        return
    }
    subsidy.context.let { context ->
        subsidy.visibility = View.VISIBLE
        subsidy.text = bean.tag
        // The arrow icon is sized to 4 by 5 dp and tinted with textColor, so it matches the label
        // on the right side.
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.ic_subsidies_next_white)
        drawable?.setBounds(0, 0, AlertHelper.dip2px(context, 4f), AlertHelper.dip2px(context, 5f))
        drawable?.let { DrawableCompat.setTintList(it, ColorStateList.valueOf(textColor)) }
        subsidy.setCompoundDrawables(null, null, drawable, null)
        subsidy.textSize = 14f
        val price = if (pkgPrice == null) bean.tag else bean.getTag(pkgPrice)
        val priceSpannable = SpannableString(price)
        val priceChar = '¥'
        if (priceSpannable.contains(priceChar)) {
            try {
                // 金额部分放大加粗，符号及之前的文字使用单独字体
                val start = priceSpannable.indexOf(priceChar) + 1
                val end = priceSpannable.length
                // The true flag makes priceTxtSize a dp value, not pixels.
                priceSpannable.setSpan(
                    AbsoluteSizeSpan(priceTxtSize, true),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                priceSpannable.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    start - 1,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                priceSpannable.setSpan(
                    CustomTypefaceSpan(context),
                    0,
                    start,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } catch (e: Exception) {
                // A failure while styling is only printed, and the text is still set below with
                // whatever spans were applied before the failure.
                e.printStackTrace()
            }
        }
        subsidy.text = priceSpannable
        subsidy.setTextColor(textColor)
        // The action "newCustomer" opens labelLink; any other action, including null, calls
        // showDialog.
        subsidy.setOnClickListener {
            if ("newCustomer" == bean.action) {
                LinkRouter.routeToUrl(context, bean.labelLink)
            } else {
                showDialog()
            }
        }
    }
}

/** 绑定预约进度条 */
inline fun ItemProductDetailAppointmentBinding.bindDepositBars(
    barItems: List<DetailNoCacheEntity.CityStockBean.DepositBar.BarItem>?
) {
    // A null or empty list leaves the whole bar hidden.
    llDepositBarRoot.visibility = View.GONE
    if (barItems.isNullOrEmpty()) return

    llDepositBarRoot.visibility = View.VISIBLE
    // Step views are inflated fresh on every call, so old steps must be removed first.
    llDepositBarContainer.removeAllViews()

    llDepositBarRoot.background = GradientCornerDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(Color.parseColor("#0AFF6404"), Color.parseColor("#0AF21C1C"))
    ).apply {
        val radius = SizeUtils.dp2px(4f)
        this.setCorners(radius, radius, radius, radius)
    }

    var tips: CharSequence? = null
    // If no item is selected this stays 0, which leaves every visible line inactive, because the
    // only left line at index 0 is hidden. If several items are selected, the last one wins here
    // and also for tips.
    var selectedIdx = 0
    barItems.forEachIndexed { i, item -> if (item.isSelected) selectedIdx = i }

    barItems.forEachIndexed { index, item ->
        val itemBinding = LayoutReservationInfoBinding.inflate(
            LayoutInflater.from(llDepositBarContainer.context), llDepositBarContainer, true
        )
        itemBinding.tvDesc.text = item.text
        if (item.isSelected) tips = item.info

        val active = ColorUtils.getColor(if (item.isSelected) R.color.color_fe6316 else R.color.color_80FE6316)
        itemBinding.vCircle.setStrokeColors(active)
        itemBinding.tvDesc.setTextColor(active)

        // The first step has no left line and the last has no right line, so lines only join
        // neighbouring steps.
        itemBinding.vLeftLine.visibility = if (index == 0) View.GONE else View.VISIBLE
        if (index == barItems.lastIndex) itemBinding.vRightLine.visibility = View.GONE

        // Right lines are active only before the selected item. Left lines are active up to and
        // including the selected item. For 3 items with index 1 selected, item0's right line and item1's left
        // line are active, and item1's right line and item2's left line are not.
        itemBinding.vRightLine.setBackgroundColor(
            ColorUtils.getColor(if (selectedIdx > index) R.color.color_fe6316 else R.color.color_80FE6316)
        )
        itemBinding.vLeftLine.setBackgroundColor(
            ColorUtils.getColor(if (selectedIdx >= index) R.color.color_fe6316 else R.color.color_80FE6316)
        )
    }

    // The tip line appears only when the selected item has non-empty info.
    tvDepositBarTips.visibility = if (tips.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (!tips.isNullOrEmpty()) tvDepositBarTips.text = tips
}

/** 绑定优惠标签，有 ppid 时上报标签曝光 */
inline fun ItemProductDetailPromotionBinding.offerTag(
    promotions: List<ProCityDetailEntity.PromotionsBean>?,
    pointExchangeCoupon: PointExchangeCoupon?,
    ppid: String? = null
) {
    // Tags are rebuilt on each call, so old ones are removed first.
    llFlContainer.removeAllViews()

    // The promotions are copied, so inserting the coupon tag does not change the caller's list.
    val mPromotions = mutableListOf<ProCityDetailEntity.PromotionsBean>()
    promotions?.let { mPromotions.addAll(it) }

    if (!pointExchangeCoupon?.maxCoupon.isNullOrEmpty()) {
        // The coupon tag goes third when there are at least two promotions; otherwise it is
        // appended, for example at index 1 when there is one promotion.
        val index = 2.coerceAtMost(mPromotions.size)
        mPromotions.add(index, ProCityDetailEntity.PromotionsBean().apply {
            promotionType = -999
            title = pointExchangeCoupon?.maxCoupon
        })
    }

    // The row is hidden when there are neither promotions nor a coupon tag.
    root.visibility = if (mPromotions.isEmpty()) View.GONE else View.VISIBLE

    var deductionBean: ProCityDetailEntity.PromotionsBean? = null

    val context: Context = root.context
    val r = SizeUtils.dp2px(4f)
    // The plain tag background switches between a dark and a light tint depending on dark mode.
    val bgColor = ColorUtils.string2Int(
        if (DarkModeUtils.isDarkModeActive(context)) "#402D2D" else "#1AF21C1C"
    )
    val c1 = Color.parseColor("#FF6404")
    val c2 = Color.parseColor("#F21C1C")

    for (bean in mPromotions) {
        // Integral-exchange tags use the subsidy style only where integral is supported; elsewhere
        // they fall through to a plain button.
        if (bean.isIntegralExchange && CommonUtils.isIntegralSupported(this.root.context)) {
            val packageBinding = LayoutSubsidyStyleBinding.inflate(
                LayoutInflater.from(llFlContainer.context), llFlContainer, true
            )
            packageBinding.tvSubsidyPrice.text = bean.title
            // This exposure is bound only when a ppid and coupons exist, and it reports the coupon
            // confIds joined by commas.
            if (!ppid.isNullOrEmpty() && !pointExchangeCoupon?.couponList.isNullOrEmpty()) {
                ExposureTracker.bindExposure(
                    packageBinding.root,
                    "商详积分兑券标签曝光",
                    ppid,
                    pointExchangeCoupon?.couponList?.joinToString(",") { it.confId }
                )
            }
        } else {
            // The price prefix comes from priceText if it is set. Otherwise types 3 and 10 use the
            // formatted price when it parses above 0, and every other case uses no prefix.
            val priceText = when {
                !bean.priceText.isNullOrEmpty() -> bean.priceText
                (bean.promotionType == 3 || bean.promotionType == 10)
                    && CommonUtils.parseDouble(bean.price) > 0 -> CommonUtils.formatPrice(bean.price)
                else -> ""
            }

            val roundButton = RoundButton(llFlContainer.context)
            roundButton.text = "$priceText${bean.title}"
            // Style 1 gets an orange-to-red gradient with white text; every other style gets the
            // tinted background with red text.
            if (bean.style == 1) {
                roundButton.setGradient(intArrayOf(c1, c2))
                roundButton.setTextColor(ColorUtils.getColor(R.color.es_w))
            } else {
                roundButton.setBackgroundColor(bgColor)
                roundButton.setTextColor(ColorUtils.getColor(R.color.es_red1))
            }
            roundButton.setRadius(SizeUtils.dp2px(3f))
            roundButton.setPadding(r, 0, r, 0)
            roundButton.textSize = 12f
            roundButton.gravity = Gravity.CENTER

            llFlContainer.addView(roundButton)
            // Layout params are read only after addView, because the container assigns them there;
            // each tag fills the row height and gets a 10 dp left margin.
            val lp = roundButton.layoutParams as? LinearLayout.LayoutParams
            lp?.apply {
                width = LinearLayout.LayoutParams.WRAP_CONTENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                setMargins(SizeUtils.dp2px(10f), 0, 0, 0)
            }

            if ((bean.promotionType == 7 || bean.promotionType == 13) &&
                (deductionBean == null || CommonUtils.parseDouble(bean.price) > CommonUtils.parseDouble(deductionBean.price))
            ) {
                deductionBean = bean
            }

            // Integral-exchange tags that reach this branch are not reported under the
            // promotion-tag event.
            if (!ppid.isNullOrEmpty() && !bean.isIntegralExchange) {
                ExposureTracker.bindExposure(
                    roundButton, "商详优惠标签曝光", ppid, bean.promotionType.toString()
                )
            }
        }
    }
}

/** 商品标题前插入标签图片，加载失败时只显示标题 */
inline fun ItemProductDetailProductNameBinding.showProductName(productName: String?, tagImgLink: String?) {
    // Nothing is set here; the title text is written only by the target's success or failure
    // callback.
    ImageLoader.loadDrawable(tagImgLink, ProductNameImageTarget(productName, this))
}

// The deposit bar's step views under the names bindDepositBars uses.
val LayoutReservationInfoBinding.tvDesc get() = tvStepName
val LayoutReservationInfoBinding.vCircle get() = viewDot
val LayoutReservationInfoBinding.vLeftLine get() = viewLineLeft
val LayoutReservationInfoBinding.vRightLine get() = viewLineRight

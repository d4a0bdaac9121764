/*
 * Renders the nearby-store floor of the product detail page: a store entry with no name shows a
 * prompt to check stock by address, and any other entry shows the store name with an optional
 * distance, a stock line and a store-status line. bind2 is the entry point and expects item.data
 * to be a ShopListBean, so any other type makes the cast throw. Both status lines come from
 * bindStatusText, which colours and arrows the status text by its numeric status and then appends
 * either greyed info text or a business-state tag plus opening time. The click listener and the
 * exposure report are set once per holder in init, so they apply to whichever entry is bound
 * later.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.data.StoreOpenState
import com.ch999.jiujibase.exposure.exposure
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.RoundedTagSpan
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductNearbyStoreBinding
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.util.CenterAlignImageSpan
import com.scorpio.mylib.Tools.StringUtil

@SuppressLint("SetTextI18n")
class ProDetailNearbyStoreHolder(
    parent: ViewGroup,
    private val callBack: ProDetailFloorHelper.FloorCallback
) : ProDetailBaseHolder<ItemProductNearbyStoreBinding>(
    ItemProductNearbyStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    init {
        binding.root.setOnClickListener {
            callBack.onAddressChanged("")
        }
        exposure(binding.root, "商详送货模块曝光")
    }

    /**
     * Status 1 maps to es_red1, 3 and 7 to es_o1, and 4 and 8 to color_999; any other value falls
     * back to es_red1, so status 7 gives es_o1.
     */
    private fun getStatusColor(status: Int): Int {
        val colorRes = when (status) {
            1 -> R.color.es_red1
            3, 7 -> R.color.es_o1
            4, 8 -> R.color.color_999
            else -> R.color.es_red1
        }
        return com.blankj.utilcode.util.ColorUtils.getColor(colorRes)
    }

    /**
     * Only statuses 1, 8 and 7 have their own icon, and every other status gets the red arrow.
     * setBounds fixes the size at which the image span draws it, 14×12 dp.
     */
    private fun getArrowDrawable(status: Int): Drawable {
        val iconRes = when (status) {
            1 -> R.mipmap.ic_red_next
            8 -> R.mipmap.ic_arrow_right_gray_nopadding
            7 -> R.mipmap.ic_next_orange
            else -> R.mipmap.ic_red_next
        }
        return com.blankj.utilcode.util.ResourceUtils.getDrawable(iconRes).apply {
            setBounds(0, 0, SizeUtils.dp2px(14F), SizeUtils.dp2px(12F))
        }
    }

    override fun bind2(item: ProDetailFloorBean) {
        // An empty or null store name selects the empty state even if other fields are filled.
        val dataBean = item.data as DetailNoCacheEntity.ShopStockBean.ShopListBean
        val shopName = dataBean.name
        if (shopName.isNullOrEmpty()) {
            showEmptyState()
        } else {
            bindShop(dataBean)
        }
    }

    /** 无门店数据 */
    private fun showEmptyState() {
        binding.apply {
            val ctx = root.context
            // The badge and the stock line are hidden here because a reused holder may still show
            // them from a previous store.
            ivProductChosenRealMachine.visibility = View.GONE
            tvStoreName.text = ctx.getString(R.string.no_store_prompt)
            tvStoreStatus.text = ctx.getString(R.string.view_address_stock)
            tvStoreStatus.setRightDrawable(com.blankj.utilcode.util.ResourceUtils.getDrawable(R.mipmap.ic_new_arrow_right), SizeUtils.dp2px(14F))
            tvStockInfo.visibility = View.GONE
        }
    }

    /** 绑定门店数据 */
    private fun bindShop(shop: DetailNoCacheEntity.ShopStockBean.ShopListBean) {
        binding.apply {

            // 门店名称 + 距离
            tvStoreName.apply {
                // The enabled flag and text colour are set on every bind, so a reused view always
                // gets them back.
                isEnabled = true
                setTextColor(ContextCompat.getColor(context, R.color.es_b))
                if (shop.distance.isNullOrEmpty()) {
                    text = shop.name
                } else {
                    // The literal "image" is only a placeholder, and the CenterAlignImageSpan set
                    // right after it draws the 12-size location icon in its place before the
                    // distance.
                    SpanUtils.with(tvStoreName)
                        .append(shop.name)
                        .append("  ")
                        .append("image")
                        .setSpans(CenterAlignImageSpan(
                            ColorUtils.getSizedDrawable(context, R.mipmap.ic_location_black_border, 12)))
                        .append(" ")
                        .setFontSize(9, true)
                        .append(shop.distance)
                        .create()
                }
            }

            // 库存状态
            bindStatusText(
                textView = tvStockInfo,
                stockText = shop.statusText,
                infoText = shop.stockText,
                stockStatus = shop.status,
                businessStatus = null
            )
            // The stock line stays hidden whenever stockText is empty, even though bindStatusText
            // has just written the status text into it.
            tvStockInfo.visibility = if (shop.stockText.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 营业状态
            val openStatusPart = if (shop.stockText.isNullOrEmpty()) shop.statusText else ""
            // The status text appears only once: with stock text it sits in the stock line, and
            // without stock text openStatusPart moves it into this line. create() returns a
            // SpannableStringBuilder, so bindStatusText does not grey the opening-time text.
            val timeText = SpanUtils.with(null).apply {
                if (!StringUtil.isEmpty(shop.openTime)) {
                    append("营业时间 ${shop.openTime}")
                }
            }.create()

            // Passing businessStatus means a non-empty state replaces timeText with the tag and
            // the state's own openTime.
            bindStatusText(
                textView = tvStoreStatus,
                stockText = openStatusPart,
                infoText = timeText,
                stockStatus = shop.status,
                businessStatus = shop.businessStatus
            )
            // Passing null removes the arrow that showEmptyState puts on this view.
            tvStoreStatus.setRightDrawable(null, 0)

            // 实物机提示
            ivProductChosenRealMachine.visibility =
                if (shop.realMachineImg.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    }

    /**
     * 绑定状态文本（库存/营业状态）
     * @param infoText String 或 SpannableStringBuilder
     */
    private fun bindStatusText(
        textView: TextView,
        stockText: CharSequence?,
        infoText: CharSequence,
        stockStatus: Int,
        businessStatus: StoreOpenState? = null
    ) {
        // Worked example: stockStatus 7, stockText "A" and plain String infoText "B" give "A" in
        // es_o1 without bold, then ic_next_orange and two spaces, then "B" in font_sub. Bold
        // applies only to status 1, and an empty stockText gets no arrow.
        SpanUtils.with(textView)
            .append(stockText ?: "").run { if (stockStatus == 1) setBold() else this }
            .setForegroundColor(getStatusColor(stockStatus)).run {
                if (!stockText.isNullOrEmpty()) {
                    appendImage(getArrowDrawable(stockStatus)).append("  ")
                } else this
            }.run {
                if (businessStatus == null || businessStatus.isDataEmpty) {
                    append(infoText).run {
                        // Spanned input such as the opening-time text keeps its own colours, and
                        // only non-SpannableStringBuilder text is greyed.
                        if (infoText !is SpannableStringBuilder) setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.font_sub))
                        else
                            this
                    }
                } else {
                    // One parsed colour is used for both the tag span and its text, and infoText
                    // is not used on this branch.
                    val statusColor = ColorUtils.parseColor(businessStatus.statusColor)
                    // The tag and its trailing space are added only for a non-empty statusText,
                    // but openTime is always appended, or empty when null.
                    businessStatus.statusText?.takeIf { it.isNotEmpty() }?.let { statusText ->
                        append(statusText)
                            .setSpans(RoundedTagSpan(
                                textView.context,
                                10f,
                                0f,
                                4f,
                                1f,
                                statusColor,
                                0.5f,
                                3f,
                            ).apply {
                                setTextColor(statusColor)
                            })
                            .append(" ")
                    }
                    append(businessStatus.openTime ?: "").setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.font_sub))
                }
            }
            .create()
    }
}

/*
 * Renders the delivery floor of the product detail list: a fixed title, then a vertical container
 * with an address row (address text, optional right arrow, express tag and stock status) above a
 * stock info row. bind2 sends logged-in users who have address stock entries through
 * bindAddressStock and everyone else through bindCityStock. Both paths hand their stock fields to
 * bindStockInfo, which decides which of the two rows shows the stock text and builds it through
 * applyStockText. On the address path the rows can be reused in place rather than re-inflated, so
 * the container's child order must stay fixed: arrow row at index 0, info row at index 1.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.exposure.trackExposure
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDelivery
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailClickLabelMultipleNormalBinding
import com.ch999.product.databinding.ItemProductDetailDeliverTextBinding
import com.ch999.product.databinding.ItemProductDetailDeliverTextNoMarginBinding
import com.ch999.product.helper.ProDetailFloorHelper

import com.scorpio.mylib.Tools.StringUtil

/**
 * Binds ProDelivery floor items; taps on the container are forwarded to callBack, and which
 * callback fires depends on the bind path.
 */
@SuppressLint("SetTextI18n")
class ProDetailDeliveryHolder(
    parent: ViewGroup,
    private val callBack: ProDetailFloorHelper.FloorCallback
) : ProDetailBaseHolder<ItemProductDetailClickLabelMultipleNormalBinding>(
    ItemProductDetailClickLabelMultipleNormalBinding.inflate(
        LayoutInflater.from(parent.context),
        parent, false
    )
) {

    /**
     * Taken from the inflated root and used for strings, resources and inflation in every bind.
     */
    private val context = binding.root.context

    init {
        // Title and exposure tracking are set once per holder, not on each bind.
        binding.titleTv.text = context.getString(R.string.product_detail_deliver)
        binding.root.trackExposure("商详送货模块曝光")
    }

    /**
     * Returns early without touching the container when addressStock is null. When isAddrUpdating
     * is set, the flag is cleared and children 0 and 1 are rebound, which relies on an earlier
     * bind having inflated them in that order. Otherwise the container is cleared and both rows
     * are inflated again.
     */
    private fun bindAddressStock(
        container: LinearLayout,
        data: ProDelivery
    ) {
        val addresses = data.addressStock ?: return
        val cityStock = data.cityStock
        val infoTextBinding: ItemProductDetailDeliverTextBinding
        val arrowTextBinding: ItemProductDetailDeliverTextNoMarginBinding
        if (data.isAddrUpdating) {
            // Address was just switched: reuse the views inflated before
            data.isAddrUpdating = false
            arrowTextBinding = ItemProductDetailDeliverTextNoMarginBinding.bind(container.getChildAt(0))
            infoTextBinding = ItemProductDetailDeliverTextBinding.bind(container.getChildAt(1))
        } else {
            container.removeAllViews()
            val inflater = LayoutInflater.from(context)
            arrowTextBinding = ItemProductDetailDeliverTextNoMarginBinding.inflate(inflater, container, true)
            arrowTextBinding.deliverAddressTv.setLines(1)
            // The arrow is left out when isFormOrderConfirm is set, which matches the container
            // being disabled in bind2.
            val description = if (data.isFormOrderConfirm) null else {
                ColorUtils.getSizedDrawable(
                    context,
                    R.mipmap.ic_new_arrow_right,
                    14
                )
            }
            arrowTextBinding.deliverAddressTv.setCompoundDrawables(
                null,
                null,
                description,
                null
            )
            arrowTextBinding.deliverAddressTv.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.es_pitch6)
            arrowTextBinding.deliverAddressTv.gravity = Gravity.START
            // Here a tap opens price details, unlike the city path's onOpenPanel. The listener is
            // set only on the inflate branch, so the reuse branch keeps the listener from the
            // earlier bind.
            container.setOnClickListener { callBack.onShowPriceDetail() }
            infoTextBinding = ItemProductDetailDeliverTextBinding.inflate(inflater, container, true)
        }
        // An index of -1 means no saved address is chosen and city-level stock is shown. An index
        // at or past the end (for example 2 with two addresses) matches neither branch and leaves
        // the row texts as they were.
        if (data.selectedAddrIndex != -1 && data.selectedAddrIndex < addresses.size) {
            val address = addresses[data.selectedAddrIndex]
            bindStockInfo(
                data.showLogistics,
                address.stockPositionColor,
                address.stockPosition,
                address.stockPositionTips,
                address.status,
                address.stockText,
                infoTextBinding,
                arrowTextBinding
            )
            // The combined city and address string is parsed as HTML, so markup in either part is
            // rendered.
            val addressDetail = address.cityName + address.address
            arrowTextBinding.deliverAddressTv.text = HtmlCompat.fromHtml(addressDetail, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else if (data.selectedAddrIndex == -1) {
            // On this branch cityStock must be non-null, or the !! throws.
            bindStockInfo(
                data.showLogistics,
                cityStock!!.stockPositionColor,
                cityStock.stockPosition,
                cityStock.stockPositionTips,
                cityStock.status,
                cityStock.statusText,
                infoTextBinding,
                arrowTextBinding
            )
            arrowTextBinding.deliverAddressTv.text = "${cityStock.provinceName} ${cityStock.cityName} ${cityStock.countyName}"
        }
        // The tag is shown only for an in-range index whose express tag is non-empty, so it is
        // always hidden for index -1.
        if (data.selectedAddrIndex in 0 until addresses.size && !StringUtil.isEmpty(
                addresses[data.selectedAddrIndex].express.tag
            )
        ) {
            arrowTextBinding.expressTagTv.visibility = View.VISIBLE
            arrowTextBinding.expressTagTv.text = addresses[data.selectedAddrIndex].express.tag
        } else {
            arrowTextBinding.expressTagTv.visibility = View.GONE
        }
    }

    /**
     * Always clears the container first, so a null cityStock leaves the floor body empty. The rows
     * are always freshly inflated here.
     */
    private fun bindCityStock(
        container: LinearLayout,
        cityStock: DetailNoCacheEntity.CityStockBean?,
        isFormOrderConfirm:Boolean,
        showLogistics: Boolean
    ) {
        container.removeAllViews()
        cityStock ?: return
        val arrowTextBinding = ItemProductDetailDeliverTextNoMarginBinding
            .inflate(LayoutInflater.from(context), container, true)
        if (StringUtil.isEmpty(cityStock.express?.tag)) {
            arrowTextBinding.expressTagTv.visibility = View.GONE
        } else {
            arrowTextBinding.expressTagTv.visibility = View.VISIBLE
            arrowTextBinding.expressTagTv.text = cityStock.express?.tag
        }

        val description = if (isFormOrderConfirm) null else {
            ColorUtils.getSizedDrawable(
                context,
                R.mipmap.ic_new_arrow_right,
                14
            )
        }

        arrowTextBinding.deliverAddressTv.setCompoundDrawables(
            null,
            null,
            description,
            null
        )
        arrowTextBinding.deliverAddressTv.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.es_pitch6)
        arrowTextBinding.deliverAddressTv.gravity = Gravity.START
        arrowTextBinding.deliverAddressTv.text = "${cityStock.provinceName} ${cityStock.cityName} ${cityStock.countyName}"

        // Here a tap opens the panel rather than price details.
        container.setOnClickListener { callBack.onOpenPanel() }

        val infoTextBinding = ItemProductDetailDeliverTextBinding
            .inflate(LayoutInflater.from(context), container, true)
        bindStockInfo(
            showLogistics,
            cityStock.stockPositionColor,
            cityStock.stockPosition,
            cityStock.stockPositionTips,
            cityStock.status,
            cityStock.statusText,
            infoTextBinding,
            arrowTextBinding
        )
    }

    /**
     * Works in two modes. With an empty stockText, the info row shows position and tips and the
     * status view is hidden. Otherwise the status text is written into both views and exactly one
     * of them is shown.
     */
    private fun bindStockInfo(
        showLogistics: Boolean,
        stockPositionColor: String?,
        stockPosition: String,
        stockPositionTips: String,
        status: Int,
        stockText: String,
        infoTextBinding: ItemProductDetailDeliverTextBinding,
        arrowTextBinding: ItemProductDetailDeliverTextNoMarginBinding,

    ) {
        // Falls back to font_sub when stockPositionColor cannot be used as a colour.
        val color = CommonUtils.parseColor(
            stockPositionColor,
            ContextCompat.getColor(context, R.color.font_sub)
        )
        if (stockText.isEmpty()) {
            // The parts are joined with an ordinary space. When stockInfo contains no ideographic
            // space, indexOf returns -1, the colour starts at 0 and the whole text is coloured.
            val stockInfo = "$stockPosition $stockPositionTips"
            // Trimming removes the joining space, so two empty parts give a blank string and hide
            // the row.
            if (!StringUtil.isEmpty(stockInfo.trim { it <= ' ' })) {
                infoTextBinding.deliverInfoTv.visibility = View.VISIBLE
            } else {
                infoTextBinding.deliverInfoTv.visibility = View.GONE
            }
            // Colour the part after the ideographic space
            infoTextBinding.deliverInfoTv.text = ColorUtils.getColorSpannable(
                stockInfo, color,
                stockInfo.indexOf("　") + 1,
                stockInfo.length
            )
            arrowTextBinding.stockStatueTv.visibility = View.GONE
        } else {
            infoTextBinding.deliverInfoTv.visibility = View.VISIBLE
            // Here the info view gets the status text plus the position suffix coloured by
            // stockPositionColor, while the status view gets the status text with an empty suffix.
            val stockInfo = "$stockPosition $stockPositionTips".trim()
            applyStockText(infoTextBinding.deliverInfoTv, stockText, stockInfo, status, color)
            applyStockText(arrowTextBinding.stockStatueTv, stockText, "", status)
            // The info row wins only when logistics are shown and there is position text.
            // Otherwise the status text sits next to the address and the info row is hidden.
            if (showLogistics && stockInfo.isNotEmpty()) {
                arrowTextBinding.stockStatueTv.visibility = View.GONE
                infoTextBinding.deliverInfoTv.visibility = View.VISIBLE
            } else {
                arrowTextBinding.stockStatueTv.visibility = View.VISIBLE
                infoTextBinding.deliverInfoTv.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the text with SpanUtils and writes it into textView on create(). stockText takes the
     * status colour, bold only for status 1, followed by the status icon and two spaces when
     * stockText is non-empty. A plain suffix is coloured with color or font_sub, while a
     * SpannableStringBuilder suffix keeps its own spans.
     */
    private fun applyStockText(
        textView: TextView,
        stockText: CharSequence?,
        suffix: CharSequence,
        status: Int,
        color: Int? = null
    ) {
        val span = SpanUtils.with(textView)
            .append(stockText ?: "")
        if (status == 1) span.setBold()
        span.setForegroundColor(getStatusColor(status))
        if (!stockText.isNullOrEmpty()) {
            span.appendImage(getStatusIcon(status)).append("  ")
        }
        val end = span.append(suffix)
        if (suffix !is SpannableStringBuilder) {
            end.setForegroundColor(color ?: com.blankj.utilcode.util.ColorUtils.getColor(R.color.font_sub))
        }
        end.create()
    }

    /**
     * Status 1 and unknown values give red, 3 and 7 give orange, and 4 and 8 give grey.
     */
    private fun getStatusColor(status: Int): Int {
        val colorRes = when (status) {
            1 -> R.color.es_red1
            7 -> R.color.es_o1
            8 -> R.color.color_999
            3 -> R.color.es_o1
            4 -> R.color.color_999
            else -> R.color.es_red1
        }
        return com.blankj.utilcode.util.ColorUtils.getColor(colorRes)
    }

    /**
     * Only 7 (orange) and 8 (grey arrow) differ from the default red icon, so status 3 gets orange
     * text with a red icon.
     */
    private fun getStatusIcon(status: Int): Drawable {
        val iconRes = when (status) {
            1 -> R.mipmap.ic_red_next
            7 -> R.mipmap.ic_next_orange
            8 -> R.mipmap.ic_arrow_right_gray_nopadding
            else -> R.mipmap.ic_red_next
        }
        return com.blankj.utilcode.util.ResourceUtils.getDrawable(iconRes).apply {
            // Bounds are set explicitly to 14 by 12 dp before the drawable is embedded in the
            // span.
            setBounds(0, 0, SizeUtils.dp2px(14f), SizeUtils.dp2px(12f))
        }
    }

    /**
     * item.data must be a ProDelivery, or the cast throws. The container is disabled on order
     * confirmation, and the path is chosen each bind from login state and address stock.
     */
    override fun bind2(item: ProDetailFloorBean) {
        val data = item.data as ProDelivery
        binding.contentLayout.apply {
            orientation = LinearLayout.VERTICAL
            isEnabled = !data.isFormOrderConfirm
            if (CommonUtils.isLogin(context) && !data.addressStock.isNullOrEmpty()) {
                bindAddressStock(this, data)
            } else {
                bindCityStock(this, data.cityStock,data.isFormOrderConfirm, data.showLogistics)
            }
        }
    }
}

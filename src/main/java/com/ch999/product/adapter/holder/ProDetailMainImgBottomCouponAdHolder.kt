/*
 * Shows a coupon banner under the main product image from a ProDetailCouponAdBean. When the bean
 * reports empty data, the holder is hidden. Otherwise it shows a background image and
 * HTML-formatted label, description and button text, with label and button colors from the bean. A
 * click anywhere on the banner is handled by type: type 1 asks the callback to hide the dialog,
 * and any other type routes to the bean's link.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailCouponAdBean
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailCouponAdBinding
import com.ch999.product.helper.ProDetailFloorHelper
import image.ImageHelper

class ProDetailMainImgBottomCouponAdHolder(
    parent: ViewGroup,
    private val callback: ProDetailFloorHelper.FloorCallback
) :
    ProDetailBaseHolder<ItemProductDetailCouponAdBinding>(
        ItemProductDetailCouponAdBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    private fun onCouponClick(data: ProDetailCouponAdBean, view: View) {
        // Only type 1 is handled differently; any other value, including 0, opens the link.
        when (data.type) {
            1 -> {
                callback.onHideDialog()
            }

            else -> {
                LinkRouter.routeToUrl(binding.root.context, data.getLink())
            }
        }
    }

    override fun bindData(item: ProDetailFloorBean) {
        val data = item.getData<ProDetailCouponAdBean>()
        if (data.isDataEmpty) {
            applyVisibility(View.GONE)
        } else {
            applyVisibility(View.VISIBLE)
            // with(ImageHelper) brings the loadImage extension into scope for the binding's view.
            with(ImageHelper) {
                binding.ivBackground.loadImage(data.getBackground())
            }
            // Null text becomes an empty string, so fromHtml always gets a non-null source.
            binding.tvLabel.text =
                HtmlCompat.fromHtml(data.getIconText() ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The label color is parsed and set even when the label ends up hidden.
            binding.tvLabel.setBackgroundColor(ColorUtils.parseColor(data.getIconBgColor()))
            // Visibility follows the raw text, so the label is hidden only when the text is null
            // or empty.
            binding.tvLabel.visibility = if (data.getIconText()?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvDesc.text =
                HtmlCompat.fromHtml(data.getDesc() ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.btnAction.setBackgroundColor(ColorUtils.parseColor(data.getButtonBgColor()))
            binding.btnAction.text =
                HtmlCompat.fromHtml(data.getButtonText() ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.btnAction.visibility = if (data.getButtonText()?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The listener is attached only in the visible branch, so a hidden banner keeps
            // whatever listener an earlier bind set.
            binding.root.setOnClickListener { v -> onCouponClick(data, v) }
        }
    }
}

/*
 * Renders a product-detail floor as one text view: a profile title, optionally followed by
 * tappable link words. bind2 casts the floor data to a ProfileBean and then shows plain text,
 * shows a spanned link or hides the row. It then sets the padding. The nested span opens the
 * bean's link through Router when tapped.
 */
package com.ch999.product.adapter.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailProductInfoBinding
import com.scorpio.mylib.Routers.Router

class ProDetailSellPointHolder(parent: ViewGroup)
    : ProDetailBaseHolder<ItemProductDetailProductInfoBinding>(
    ItemProductDetailProductInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    /**
     * Paddings are converted to pixels once per holder, on first use, and reused on every bind:
     * 12dp on the sides and 4dp vertically.
     */
    private val horizontalPaddingValue by lazy {
        SizeUtils.dp2px(12F)
    }
    private val verticalPaddingValue by lazy {
        SizeUtils.dp2px(4F)
    }
    private fun horizontalPadding() = horizontalPaddingValue
    private fun verticalPadding() = verticalPaddingValue

    /**
     * Keeps the bean, so a tap navigates to that bean's link using the view's context.
     */
    private class LinkClickSpan(
        private val context: Context,
        private val data: ProCityDetailEntity.ProfileBean
    ) : ClickableSpan() {
        override fun onClick(view: View) {
            Router.RouterBuilder().setUrl(data.link).setContext(context).navigate()
        }

        /**
         * The link words are drawn in es_red1 and underlined, on top of the superclass's default
         * link styling.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.apply {
                color = ContextCompat.getColor(context, R.color.es_red1)
                isUnderlineText = true
            }
        }
    }

    override fun bind2(item: ProDetailFloorBean) {
        val data = item.data as ProCityDetailEntity.ProfileBean
        val context = binding.root.context
        when {
            // With no link text the row shows the plain title. With neither title nor link text,
            // the row is hidden.
            data.linkText.isNullOrEmpty() -> {
                when {
                    data.title.isNullOrEmpty() -> {
                        applyVisibility(View.GONE)
                    }
                    else -> {
                        applyVisibility(View.VISIBLE)
                        binding.root.text = data.title
                    }
                }
            }
            else -> {
                // A null title becomes empty, so the text starts with the space. For title "Hi"
                // and link "More" the text is "Hi More", and the span covers indices 3 to 7, the
                // link words only.
                val text = SpannableString("${data.title ?: ""} ${data.linkText}")
                val linkClickSpan = LinkClickSpan(context, data)
                text.setSpan(
                    linkClickSpan, text.length - data.linkText.length,
                    text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                applyVisibility(View.VISIBLE)
                binding.root.apply {
                    // A transparent highlight hides the tap highlight. LinkMovementMethod is what
                    // delivers taps to the ClickableSpan.
                    highlightColor = Color.TRANSPARENT
                    setText(text)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

        // Bottom padding becomes 12dp when the third entry of connerRadius is positive, and is 4dp
        // otherwise.
        binding.root.setPadding(
            horizontalPadding(),
            verticalPadding(),
            horizontalPadding(),
            if (item.connerRadius[2] > 0) verticalPadding() * 3
            else verticalPadding()
        )
    }
}

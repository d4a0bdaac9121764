/*
 * Receives the tag image for the product title and writes the title text into the binding's root
 * view. On success it builds the text "image " followed by the name, then replaces the placeholder
 * word with a rounded copy of the image. On failure it shows the plain name.
 */
package com.ch999.product.helper

import android.graphics.drawable.Drawable
import android.text.SpannableString

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.transition.Transition
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.util.CenterAlignImageSpan
import com.scorpio.mylib.utils.ImageLoader

class ProductNameImageTarget(
    private val productName: String?,
    private val binding: ItemProductDetailProductNameBinding
) : ImageLoader.LoadTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // 用占位文字 "image" 的位置放置圆角标签图
        SpannableString("image $productName").also {
            // The image height follows the title's text size in pixels, and its width is fixed at
            // 32 dp.
            val size = binding.root.textSize.toInt()
            resource.setBounds(0, 0, SizeUtils.dp2px(32f), size)
            ImageUtils.bitmap2Drawable(
                ImageUtils.toRoundCorner(ImageUtils.drawable2Bitmap(resource), SizeUtils.dp2px(2f).toFloat())
            ).apply {
                // The rounded copy is a new drawable, so its bounds must be set again for the span
                // to size it.
                setBounds(0, 0, SizeUtils.dp2px(32f), size)
                // Indices 0 to 5 cover the placeholder word "image".
                it.setSpan(CenterAlignImageSpan(this), 0, 5, 1)
                binding.root.text = it
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        binding.root.text = productName
    }
}

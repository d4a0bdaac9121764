/*
 * Shows the ad image under the main product image. When the ad has no image path for the product
 * type, the whole holder is hidden. Otherwise the image is sized to a tenth of the screen width
 * and loaded, and a click routes to the ad's link.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailAdvertisementBinding
import com.gcssloop.widget.RCImageView
import com.scorpio.mylib.utils.ImageLoader
import kotlin.math.roundToInt

class ProDetailMainImgBottomAdHolder(parent: ViewGroup) :
    ProDetailBaseHolder<ItemProductDetailAdvertisementBinding>(
        ItemProductDetailAdvertisementBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    private fun onAdClick(adView: RCImageView, data: ProCityDetailEntity.ProductAdBean, view: View) {
        // bottom is read without a null check here, because the listener is only attached after
        // bindData found a non-empty path, which needs bottom to be non-null.
        LinkRouter.routeToUrl(adView.context, data.bottom.link)
    }

    override fun bindData(item: ProDetailFloorBean) {
        val data = item.getData<ProCityDetailEntity.ProductAdBean>()
        // A null bottom gives a null url, which takes the hidden branch.
        val url = data.bottom?.getImagePath(data.productType)
        if (url.isNullOrEmpty()) {
            applyVisibility(View.GONE)
        } else {
            applyVisibility(View.VISIBLE)
            // With a 1080px-wide screen, the height becomes 108px.
            binding.ivAd.apply {
                // 广告高度为屏幕宽度的1/10
                layoutParams.height =
                    (context.resources.displayMetrics.widthPixels / 10f).roundToInt()
                ImageLoader.load(url, this)
                setOnClickListener { v -> onAdClick(this, data, v) }
            }
        }
    }
}

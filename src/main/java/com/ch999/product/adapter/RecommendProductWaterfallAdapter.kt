/*
 * Binds one card per product from the waterfall card layout. Play state is not stored here: it is
 * the `playPosition` of the shared `VideoPlayerManager` controller. `startPlay` and `stopPlay`
 * change that state and redraw the affected card, so the "playing" label appears only on the card
 * whose position equals `playPosition`.
 */
package com.ch999.product.adapter

import com.ch999.product.R
import com.ch999.product.data.ProductWaterFallBean
import com.ch999.product.helper.VideoPlayerManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The similar-products waterfall: one card per product; the card in view plays its video. */
class RecommendProductWaterfallAdapter :
    BaseQuickAdapter<ProductWaterFallBean, BaseViewHolder>(R.layout.item_product_waterfall_card) {

    /** A card's favourite, cart or buy button was tapped (the button's id). */
    var onAction: (ProductWaterFallBean, Int) -> Unit = { _, _ -> }

    override fun convert(holder: BaseViewHolder, item: ProductWaterFallBean) {
        // Each button's listener captures its own `id`, so `onAction` learns which of the three
        // buttons was tapped.
        for (id in intArrayOf(R.id.btn_waterfall_collect, R.id.btn_waterfall_cart, R.id.btn_waterfall_buy)) {
            holder.getView<android.view.View>(id).setOnClickListener { onAction(item, id) }
        }
        holder.setText(R.id.tv_waterfall_ppid, item.ppid)
        // The label is hidden on every card except the one whose adapter position equals the
        // manager's `playPosition`.
        holder.setGone(R.id.tv_waterfall_playing, VideoPlayerManager.controller.instance().playPosition != holder.bindingAdapterPosition)
    }

    fun startPlay(position: Int) {
        // Positions outside the data range are ignored, so nothing starts playing for them.
        if (position !in data.indices) return
        VideoPlayerManager.controller.instance().play(ProductWaterFallMainImgAdapter.getPlayTag(), position)
        // Redraws the card so its label appears.
        notifyItemChanged(position)
    }

    fun stopPlay(position: Int) {
        val manager = VideoPlayerManager.controller.instance()
        // Stops playback only when this position is the one playing. The card is still redrawn
        // whenever the position is in range.
        if (manager.playPosition == position) manager.stop()
        if (position in data.indices) notifyItemChanged(position)
    }
}

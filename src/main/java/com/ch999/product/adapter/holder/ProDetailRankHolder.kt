/*
 * Shows a floor's ranking entries as single-line red text views inside a view flipper, over a
 * rounded background with a translucent orange-to-red gradient. Each bind rebuilds the flipper's
 * children from the list. The entries rotate every three seconds when there are two or more. A tap
 * on the card tracks and routes to the link of whichever entry is showing.
 */
package com.ch999.product.adapter.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ch999.jiujibase.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.jiujibase.util.setDebouncedClickListener
import com.ch999.jiujibase.view.GradientCornerDrawable
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemRankingStyleBinding

class ProDetailRankHolder(parent: ViewGroup) : ProDetailBaseHolder<ItemRankingStyleBinding>(
    ItemRankingStyleBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    private val context = parent.context

    init {
        // The background does not depend on the bound data, so it is built once when the holder is
        // created rather than on every bind.
        binding.viewBg.background = GradientCornerDrawable().apply {
            //#0FFF6404,#0FF21C1C
            val colors =
                intArrayOf(ColorUtils.string2Int("#0FFF6404"), ColorUtils.string2Int("#0FF21C1C"))
            setColors(colors)
            cornerRadius = SizeUtils.dp2px(4f).toFloat()
        }
    }

    override fun bind2(item: ProDetailFloorBean) {
        val data = item.data as List<DetailStaticEntity.HedgeBean>
        // Holders are reused, so the old children are cleared first; without this, entries from a
        // previous bind would pile up in the flipper.
        binding.viewFlipper.removeAllViews()
        data.forEach {
            binding.viewFlipper.addView(AppCompatTextView(context).apply {
                textSize = 12f
                setTextColor(ColorUtils.getColor(R.color.es_red1))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                text = it.content
            })
        }
        // A single entry has nothing to flip to. Stopping also halts any flipping left over from
        // an earlier bind that had several entries.
        if (data.size > 1) {
            binding.viewFlipper.flipInterval = 3000
            binding.viewFlipper.startFlipping()
        } else {
            binding.viewFlipper.stopFlipping()
        }
        // The listener is replaced on each bind so it sees the current list. displayedChild
        // indexes the views in the order they were added, and getOrNull makes a tap on an empty
        // list do nothing.
        binding.root.setDebouncedClickListener {
            // open the entry that is currently shown in the flipper
            data.getOrNull(binding.viewFlipper.displayedChild)?.let {
                StatisticsAgent.track("productDetailRank",item.ppid,"商详页排行榜", map = mapOf("link" to it.link))
                LinkRouter.routeToUrl(context, it.link)
            }
        }
    }
}

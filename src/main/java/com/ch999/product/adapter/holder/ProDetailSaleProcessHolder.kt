/*
 * Binds the sale-process floor of a product detail list by reading a ProRushState from the floor
 * item and choosing one of three layouts. A limited-purchase state shows only a fixed tag and
 * stops. Otherwise an optional appointment tag is shown, followed by either the appointment step
 * bar or the deposit step bar. The deposit layout also shows the deposit time, the sale-time text
 * and the deposit tags. Each step bar is rebuilt on every bind by inflating one step view per bar
 * item into llProgressItems. Because the holder is reused, each bind first resets visibility and
 * clears the old step views.
 */
package com.ch999.product.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.view.GradientCornerDrawable
import com.ch999.product.R
import com.ch999.product.adapter.DepositTagAdapter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProRushState
import com.ch999.product.databinding.ItemProductDetailAppointmentBinding
import com.ch999.product.databinding.LayoutReservationInfoBinding
import com.scorpio.mylib.Tools.StringUtil

/**
 * The item binding is inflated without attaching to the parent, because RecyclerView adds the item
 * view itself.
 */
class ProDetailSaleProcessHolder(parent:ViewGroup): ProDetailBaseHolder<ItemProductDetailAppointmentBinding>(ItemProductDetailAppointmentBinding
    .inflate(LayoutInflater.from(parent.context), parent,false)
){

    override fun bind2(item: ProDetailFloorBean) {
        item.getData<ProRushState>().apply {
            // cityStock is required here, since the !! throws if the floor data carries none.
            val cityStock = cityStock!!
            val padding = SizeUtils.dp2px(6f)
            // These three views belong only to the deposit branch, so hiding them first stops a
            // reused holder from showing values from an earlier bind.
            binding.tvDepositTime.visibility = View.GONE
            binding.llSaleTime.visibility = View.GONE
            binding.rvDepositTags.visibility = View.GONE

            // limited purchase takes over the whole module unless the stock status is 3
            if (cityStock.getStatus() != 3 && limitbuy?.isSetLimit() == true) {
                // This branch pads only the top, while the appointment branch pads top and bottom
                // and the deposit branch pads only the bottom.
                binding.root.setPadding(0, padding, 0, 0)
                binding.llTag.visibility = View.VISIBLE
                // Status code 1 gets the reservation texts, and any other code gets the rush-buy
                // texts.
                if (limitbuy?.getStatusCode() == 1) {
                    binding.tvTag.text = "预约中"
                    binding.tvTagInfo.text =  "预约后请关注提醒，及时抢购哟~"
                } else {
                    binding.tvTag.text = "抢购中"
                    binding.tvTagInfo.text = "付款后第一时间发货，数量有限"
                }
                // Returning skips the appointment tag and both step bars, so any progress row from
                // an earlier bind must be hidden before leaving.
                binding.llProgress.visibility = View.GONE
                return
            }

            // The tag row appears only when both tag and info are non-empty, so a tag with blank
            // info still hides the row.
            if (cityStock.getAppointmentTag().getTag()?.isNotEmpty() == true) {
                if (cityStock.getAppointmentTag().getInfo()?.isNotEmpty() == true) {
                    binding.llTag.visibility = View.VISIBLE
                    binding.tvTag.text =  cityStock.getAppointmentTag().getTag()
                    binding.tvTagInfo.text = cityStock.getAppointmentTag().getInfo()
                } else {
                    binding.llTag.visibility = View.GONE
                }
            } else {
                binding.llTag.visibility = View.GONE
            }

            if (!cityStock.isIsDeposit()) { //预约
                binding.root.setPadding(0, padding, 0, padding)

                val round = SizeUtils.dp2px(4f)
                val barItems = cityStock.getAppointmentBar().barItems

                // It is hidden first so that an empty bar list leaves no progress row from an
                // earlier bind.
                binding.llProgress.isVisible = false

                if (barItems.isNullOrEmpty()) return

                binding.llProgress.isVisible = true
                // Step views are appended on each bind, so without clearing they would pile up
                // when the holder is reused.
                binding.llProgressItems.removeAllViews()

                binding.llProgress.background = GradientCornerDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(Color.parseColor("#0AFF6404"), Color.parseColor("#0AF21C1C"))
                ).apply {
                    setCornerRadius(round,round,round,round)
                }

                // currentTime ends as the index of the last selected item, or 0 when none is
                // selected, in which case the first step counts as reached when lines are
                // coloured.
                var currentTime = 0
                var infoTime: CharSequence? = null

                barItems.forEachIndexed { index, appointmentBarItem ->
                    if (appointmentBarItem.isSelected) currentTime = index
                }

                // The inflate call attaches each step view to llProgressItems. Inside its
                // initializer, binding still names the holder binding, while the later lines in
                // the lambda use the step's own binding.
                barItems.forEachIndexed { index, appointmentBarItem ->
                    val binding = LayoutReservationInfoBinding.inflate(
                        LayoutInflater.from(binding.llProgressItems.context), binding.llProgressItems, true
                    )
                    binding.tvStepName.text = appointmentBarItem.text
                    // When several items are selected, the info of the last one wins.
                    if (appointmentBarItem.isSelected) infoTime = appointmentBarItem.info
                    val color = com.blankj.utilcode.util.ColorUtils.getColor(if (appointmentBarItem.isSelected) R.color.color_fe6316 else R.color.color_80FE6316)
                    binding.viewDot.setStrokeColors(color)
                    binding.tvStepName.setTextColor(color)
                    // The first step has no left line and the last has no right line. A line is
                    // full colour once the current step has reached it: with three steps and
                    // currentTime 1, step 0's right line and step 1's left line are full, while
                    // step 1's right line and step 2's left line are faded.
                    binding.viewLineLeft.isVisible = index != 0
                    if (index == barItems.lastIndex) binding.viewLineRight.isVisible = false
                    binding.viewLineRight.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(
                        if (currentTime > index) R.color.color_fe6316 else R.color.color_80FE6316
                    ))
                    binding.viewLineLeft.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(
                        if (currentTime >= index) R.color.color_fe6316 else R.color.color_80FE6316
                    ))
                }

                // The info line under the bar shows the selected step's info and is hidden when
                // there is none.
                binding.tvProgressInfo.isVisible = !infoTime.isNullOrEmpty()
                if (!infoTime.isNullOrEmpty()) binding.tvProgressInfo.text = infoTime
            } else { //定金
                binding.root.setPadding(0, 0, 0, padding)

                val barItems = cityStock.getDepositBar().barItems

                binding.llProgress.isVisible = false

                // This is the same step bar as the appointment branch, but an empty list does not
                // return, because the deposit time, sale time and tags below still need binding.
                if (!barItems.isNullOrEmpty()) {
                    binding.llProgress.isVisible = true
                    binding.llProgressItems.removeAllViews()

                    binding.llProgress.background = GradientCornerDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(Color.parseColor("#0AFF6404"), Color.parseColor("#0AF21C1C"))
                    ).apply {
                        val round = SizeUtils.dp2px(4f)
                        setCornerRadius(round,round,round,round)
                    }

                    var currentTime = 0
                    var infoTime: CharSequence? = null

                    barItems.forEachIndexed { index, appointmentBarItem ->
                        if (appointmentBarItem.isSelected) currentTime = index
                    }

                    barItems.forEachIndexed { index, appointmentBarItem ->
                        val binding = LayoutReservationInfoBinding.inflate(
                            LayoutInflater.from(binding.llProgressItems.context), binding.llProgressItems, true
                        )
                        binding.tvStepName.text = appointmentBarItem.text
                        if (appointmentBarItem.isSelected) infoTime = appointmentBarItem.info
                        val color = com.blankj.utilcode.util.ColorUtils.getColor(if (appointmentBarItem.isSelected) R.color.color_fe6316 else R.color.color_80FE6316)
                        binding.viewDot.setStrokeColors(color)
                        binding.tvStepName.setTextColor(color)
                        binding.viewLineLeft.isVisible = index != 0
                        if (index == barItems.lastIndex) binding.viewLineRight.isVisible = false
                        binding.viewLineRight.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(
                            if (currentTime > index) R.color.color_fe6316 else R.color.color_80FE6316
                        ))
                        binding.viewLineLeft.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(
                            if (currentTime >= index) R.color.color_fe6316 else R.color.color_80FE6316
                        ))
                    }

                    binding.tvProgressInfo.isVisible = !infoTime.isNullOrEmpty()
                    if (!infoTime.isNullOrEmpty()) binding.tvProgressInfo.text = infoTime
                }


                // Inside the appointment window the start time is shown with a start label, and
                // otherwise the end time is shown with an end label.
                val depositTime = if (cityStock.isInAppointTime()) {
                    cityStock.getDepositStartTime()
                } else {
                    cityStock.getDepositEndTime()
                }
                // With no deposit time row, the sale-time row takes a 4dp top margin of its own,
                // and that margin is reset to 0 when the time row shows.
                if (StringUtil.isEmpty(depositTime)) {
                    binding.tvDepositTime.visibility = View.GONE
                    val layoutParams = binding.llSaleTime.layoutParams as? LinearLayout.LayoutParams
                    layoutParams?.setMargins(0, SizeUtils.dp2px(4f), 0, 0)
                } else {
                    binding.tvDepositTime.visibility = View.VISIBLE
                    val time = (if (cityStock.isInAppointTime()) "开抢时间  " else "结束时间  ") + depositTime
                    // Only the label prefix is greyed, because the range ends at time.length -
                    // depositTime.length. For example, the 6-character prefix "开抢时间  " gives the
                    // range 0 to 6 and leaves the time in the default colour.
                    binding.tvDepositTime.text = ColorUtils.highlight(time, ContextCompat.getColor(binding.root.context,R.color.color_999), 0,time.length - depositTime.length)
                    val layoutParams = binding.llSaleTime.layoutParams as? LinearLayout.LayoutParams
                    layoutParams?.setMargins(0, 0, 0, 0)
                }

                if (StringUtil.isEmpty(cityStock.getDepositSaleTimeText() )) {
                    binding.llSaleTime.visibility = View.GONE
                } else {
                    binding.llSaleTime.visibility = View.VISIBLE
                    // The sale-time text is parsed as HTML in compact mode, so any markup in the
                    // data renders as styled text.
                    binding.tvSaleTime.text =
                        HtmlCompat.fromHtml(cityStock.getDepositSaleTimeText(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                if (cityStock.getDepositTags() != null && cityStock.getDepositTags().size > 0) {
                    binding.rvDepositTags.visibility = View.VISIBLE
                    // A new layout manager and adapter are set on every bind, and nested scrolling
                    // is turned off for the tag list.
                    binding.rvDepositTags.layoutManager = LinearLayoutManager(binding.rvDepositTags.context)
                    binding.rvDepositTags.isNestedScrollingEnabled = false
                    binding.rvDepositTags.adapter = DepositTagAdapter(binding.rvDepositTags.context, cityStock.getDepositTags())
                } else {
                    binding.rvDepositTags.visibility = View.GONE
                }

            }
        }
    }
}

/*
 * Shows evaluation tags with tap-to-select, plus an expand control held outside the list in
 * expandBinding. Folding works by limiting getItemCount. The control's visibility is only
 * refreshed in setExpanded, so that must be called after the data changes for the control to match
 * the tag count.
 */
package com.ch999.order.adapter

import android.graphics.Color
import android.view.View
import com.ch999.order.R
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.EmployeesBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The evaluation tags of one star level; a tap selects or clears a tag while checking is allowed. Folded,
 * it shows the first FOLDED_COUNT tags and the expand control opens the rest.
 */
class FlexBoxAdapter(private val expandBinding: ItemEvaluateTagExpandBinding, private val multiSelect: Boolean) :
    BaseQuickAdapter<EmployeesBean.Tag, BaseViewHolder>(R.layout.item_evaluate_tag) {

    /**
     * When false, taps do nothing, but selections are still drawn.
     */
    private var canCheck = true
    /**
     * The list starts folded.
     */
    private var expanded = false

    init {
        expandBinding.tvExpand.setOnClickListener { setExpanded(!expanded) }
    }

    fun setCanCheck(canCheck: Boolean) {
        this.canCheck = canCheck
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        expandBinding.tvExpand.text = if (expanded) "收起" else "展开"
        // The control shows only when there are more than FOLDED_COUNT tags, i.e. 7 or more.
        expandBinding.root.visibility = if (data.size > FOLDED_COUNT) View.VISIBLE else View.GONE
        notifyDataSetChanged()
    }

    /**
     * Folded, 9 tags show 6 rows and 4 tags show 4; expanded, all tags show.
     */
    override fun getItemCount(): Int = if (expanded) data.size else minOf(data.size, FOLDED_COUNT)

    override fun convert(holder: BaseViewHolder, item: EmployeesBean.Tag) {
        holder.setText(R.id.tv_tag, item.name)
        holder.itemView.setBackgroundColor(if (item.select) Color.parseColor("#FFFFE0E0") else Color.TRANSPARENT)
        holder.itemView.setOnClickListener {
            if (!canCheck) return@setOnClickListener
            // In single-select mode every other tag is cleared first, compared by identity.
            // Tapping the selected tag then clears it, leaving none selected.
            if (!multiSelect) data.forEach { if (it !== item) it.select = false }
            item.select = !item.select
            // The whole list is rebound because other rows may have been cleared.
            notifyDataSetChanged()
        }
    }

    companion object {
        const val FOLDED_COUNT = 6
    }
}

package com.ch999.product.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The filter bar above the results: one cell per screening, named after its picks once it has
 * some. selectedMapFor(screening, fromBackup) gives the picks to show (the open dialog's copy when
 * fromBackup); the cell of the open dialog is highlighted.
 */
class TopFilterAdapter(
    private val selectedMapFor: (ProducListSearchEntity.ScreeningBean, Boolean) -> HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>
) : BaseQuickAdapter<ProducListSearchEntity.ScreeningBean, BaseViewHolder>(0) {

    private var selectedPosition = -1
    private var fromBackup = false
    private var searchTypeCount = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setSearchTypeCount(count: Int) {
        searchTypeCount = count
    }

    /** Redraws the bar; an open dialog (preserve false) shows its working copy. */
    fun updateItem(item: ProducListSearchEntity.ScreeningBean?, syncModel: Boolean, preserveSelection: Boolean) {
        fromBackup = !preserveSelection
        if (preserveSelection) selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val cell = TextView(parent.context)
        cell.gravity = Gravity.CENTER
        cell.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(6f), SizeUtils.dp2px(12f), SizeUtils.dp2px(6f))
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseViewHolder(cell)
    }

    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.ScreeningBean) {
        val cell = holder.itemView as TextView
        val picks = selectedMapFor(item, fromBackup).values.mapNotNull { it.name }
        val open = holder.bindingAdapterPosition - headerLayoutCount == selectedPosition
        cell.text = if (picks.isEmpty()) item.name else picks.joinToString(",")
        cell.isSelected = picks.isNotEmpty() || open
        cell.setTextColor(ContextCompat.getColor(cell.context, if (cell.isSelected) R.color.es_red1 else R.color.dark))
        cell.setBackgroundResource(if (cell.isSelected) R.drawable.cornerbg_filter_item_selected else R.drawable.cornerbg_filter_item_unselected)
    }

    /** Shows at most count cells. */
    fun setMaxCount(count: Int) {
        if (data.size > count) setList(data.take(count))
    }
}

/*
 * Draws the category tabs as plain TextViews built in code, since the layout id is 0. The adapter
 * keeps two ids: the selected one, which decides the red tab, and the default one, which
 * `isDefaultCate` compares against. A tap sets the selection through `setSelectedId` first and
 * only then calls `onSelected`, so the callback already sees the new state. `resetSelectedId`
 * moves the default and selects it in one step.
 */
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
 * The category tabs above the browse list (sellPadCate): the selected one in red; a tap selects
 * it and hands it to onSelected. The default is the category the list started with.
 */
class ProCateAdapter(
    private var defaultId: Int,
    private val onSelected: (ProducListSearchEntity.CateBean) -> Unit
) : BaseQuickAdapter<ProducListSearchEntity.CateBean, BaseViewHolder>(0) {

    /**
     * Starts equal to the default, so `isDefaultCate` is true until a different tab is picked.
     */
    private var selectedId = defaultId

    init {
        // The selection is updated before `onSelected` runs, so `isDefaultCate` already reflects
        // the tapped tab inside the callback.
        setOnItemClickListener { _, _, position ->
            val cate = getItem(position)
            setSelectedId(cate.id)
            onSelected(cate)
        }
    }

    /**
     * Redraws everything because both the old and the new tab change colour. A call from outside
     * does not fire `onSelected`.
     */
    fun setSelectedId(id: Int) {
        selectedId = id
        notifyDataSetChanged()
    }

    /** A new default, selected at once. */
    fun resetSelectedId(id: Int) {
        defaultId = id
        setSelectedId(id)
    }

    /**
     * True right after construction or `resetSelectedId`, and false once a tab with another id is
     * selected.
     */
    fun isDefaultCate() = selectedId == defaultId

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tab = TextView(parent.context)
        tab.gravity = Gravity.CENTER
        tab.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(8f), SizeUtils.dp2px(12f), SizeUtils.dp2px(8f))
        tab.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseViewHolder(tab)
    }

    /**
     * Matches by id, so any tab whose id equals `selectedId` is shown red.
     */
    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.CateBean) {
        val tab = holder.itemView as TextView
        tab.text = item.name
        tab.setTextColor(ContextCompat.getColor(tab.context, if (item.id == selectedId) R.color.es_red1 else R.color.dark))
    }
}

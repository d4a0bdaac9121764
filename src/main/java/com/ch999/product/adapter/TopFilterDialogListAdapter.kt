/*
 * Shows the values of one screening as grid cells and edits a picks map keyed by value id. The map
 * is handed over by `setSelectedMap` and changed in place, so the holder of that map sees every
 * tap. Until a map is set, no cell shows as picked and taps do nothing. After each effective tap
 * the whole list is redrawn and `onChanged` runs.
 */
package com.ch999.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.R
import com.ch999.product.common.RecyclerViewHolderCommon
import com.ch999.product.data.ProducListSearchEntity

/**
 * The values of one screening in the top filter dialog. A tap adds or removes the value in the
 * picks map it was given (one pick at most in single-select mode), then calls onChanged.
 */
class TopFilterDialogListAdapter(
    private val screeningBean: ProducListSearchEntity.ScreeningBean,
    private val onChanged: () -> Unit
) : RecyclerView.Adapter<RecyclerViewHolderCommon>() {

    private var singleSelect = false
    /**
     * Null until `setSelectedMap` is called.
     */
    private var selectedMap: HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>? = null
    private val values = ArrayList<ProducListSearchEntity.ScreeningBean.ValueBean>()

    fun getScreeningBean() = screeningBean

    fun setSingleSelect(singleSelect: Boolean) {
        this.singleSelect = singleSelect
    }

    /**
     * Keeps the map reference rather than a copy, and does not redraw.
     */
    fun setSelectedMap(screeningId: String, selectedMap: HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>) {
        this.selectedMap = selectedMap
    }

    /**
     * A null list leaves the adapter empty.
     */
    fun refreshData(list: List<ProducListSearchEntity.ScreeningBean.ValueBean>?) {
        values.clear()
        if (list != null) values.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = values.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolderCommon(LayoutInflater.from(parent.context).inflate(R.layout.item_product_filter_grid, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolderCommon, position: Int) {
        val value = values[position]
        val text = holder.getView(R.id.category_detail_name) as TextView
        // A value counts as picked when its id is a key in the map.
        val picked = selectedMap?.containsKey(value.id) == true
        text.text = value.name
        text.isSelected = picked
        text.setTextColor(ContextCompat.getColor(text.context, if (picked) R.color.es_red1 else R.color.font_dark))
        text.setBackgroundResource(if (picked) R.drawable.cornerbg_filter_item_selected else R.drawable.cornerbg_filter_item_unselected)
        text.setOnClickListener {
            val map = selectedMap ?: return@setOnClickListener
            // A null result from remove means the value was not picked, so it is added; in
            // single-select mode the other picks are cleared first. For example, with `{a}` in
            // single-select mode, tapping b gives `{b}` and tapping b again gives `{}`. In
            // multi-select mode, `{a}` plus a tap on b gives `{a, b}`.
            if (map.remove(value.id) == null) {
                if (singleSelect) map.clear()
                map[value.id] = value
            }
            // A full redraw is needed because in single-select mode another cell may have just
            // lost its pick.
            notifyDataSetChanged()
            onChanged()
        }
    }
}

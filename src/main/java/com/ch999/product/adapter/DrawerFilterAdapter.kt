/*
 * Lists the drawer's screenings, each as a title over a three-column grid of its values run by a
 * nested CategoryDetailAdapter. An optional header view set by addHeader takes position 0, so
 * positions are shifted by headerCount before they reach dataList. For each screening, the map
 * that selectedMapFor returns for its idStr is handed to the nested adapter as the selected
 * conditions, and both callbacks are passed on to it.
 */
package com.ch999.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.R
import com.ch999.product.common.RecyclerViewAdapterCommon
import com.ch999.product.common.RecyclerViewHolderCommon
import com.ch999.product.data.ProducListSearchEntity

/**
 * The screenings of the side filter drawer, below a header view (position 0): each a title over
 * its values, picked into the map selectedMapFor(screening id) gives.
 */
class DrawerFilterAdapter(
    private val selectedMapFor: (String) -> HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>,
    private val onCateSelected: (String?) -> Unit,
    private val onSearchType: (String?, String?) -> Unit
) : RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean>() {

    private var header: View? = null

    override fun initLayout() {
        layout(R.layout.item_drawer_filter)
    }

    fun addHeader(view: View) {
        header = view
        notifyDataSetChanged()
    }

    private fun headerCount() = if (header == null) 0 else 1

    override fun getItemCount() = super.getItemCount() + headerCount()

    /**
     * The header gets view type 1 (HEADER) and every screening row gets 0.
     */
    override fun getItemViewType(position: Int) = if (position < headerCount()) HEADER else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderCommon {
        if (viewType != HEADER) return super.onCreateViewHolder(parent, viewType)
        // The same header view is reused. It is first removed from any earlier parent, because a
        // view can have only one parent, and is then given RecyclerView layout params.
        val view = header!!
        (view.parent as? ViewGroup)?.removeView(view)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RecyclerViewHolderCommon(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolderCommon, position: Int) {
        if (position < headerCount()) return
        val index = position - headerCount()
        convert(holder, dataList[index], index)
    }

    override fun convert(holder: RecyclerViewHolderCommon, item: ProducListSearchEntity.ScreeningBean, position: Int) {
        (holder.getView(R.id.tv_filter_title) as TextView).text = item.name
        val values = holder.getView(R.id.rv_filter_values) as RecyclerView
        // A new nested adapter is built at every bind, so a row that scrolls back into view
        // rebuilds its grid.
        val adapter = CategoryDetailAdapter(true, onCateSelected, onSearchType)
        adapter.setSelectedFilterConditions(item.idStr, selectedMapFor(item.idStr))
        values.layoutManager = GridLayoutManager(holder.itemView.context, 3)
        values.adapter = adapter
        adapter.setData(item.value)
    }

    companion object {
        private const val HEADER = 1
    }
}

/*
 * Shows the category tree as one flat list of rows and hides each sub-category row whose parent is
 * not marked open in the `expanded` map. That map comes from the caller and is written to by taps
 * on group rows, so the caller's map changes as well. Each toggle rebuilds `rows` from `all` and
 * redraws the whole list. A tap on any other row goes to the listener with that row's id and name.
 * Bottom padding is applied at create time and again at bind time, so `setBottomPadding` also
 * reaches views that already exist.
 */
package com.ch999.product.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R
import com.ch999.product.data.MoreCateStyleBean
import com.ch999.product.data.ProducListSearchEntity

/**
 * The category tree of the category drawer. A group header opens or closes its sub-categories
 * (expanded: top category id to open); a category without children or a sub-category is picked
 * through the listener. The selected id is shown in red.
 */
class MoreCateTagAdapter(
    private val context: Context,
    private val isNew: Boolean,
    private var bottomPadding: Int,
    list: List<MoreCateStyleBean>,
    private val expanded: MutableMap<Int, Boolean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnCateClickListener {
        fun onCateClick(cateId: Int, cateName: String)
    }

    /**
     * A copy of the list passed in, so later changes to the caller's list only show up after
     * `updateData`.
     */
    private val all = ArrayList(list)
    /**
     * Must stay below `all`: property initialisers run in declaration order, and `visibleRows`
     * reads `all`.
     */
    private var rows = visibleRows()
    /**
     * This only stores the id, because `setSelectedId` does not redraw. The red colour appears on
     * the next bind.
     */
    private var selectedId = -1
    private var listener: OnCateClickListener? = null

    /**
     * No notify here. The caller must refresh the list for the new colour to show.
     */
    fun setSelectedId(id: Int) {
        selectedId = id
    }

    fun setOnCateClickListener(listener: OnCateClickListener) {
        this.listener = listener
    }

    fun updateData(list: List<MoreCateStyleBean>) {
        all.clear()
        all.addAll(list)
        rows = visibleRows()
        notifyDataSetChanged()
    }

    /**
     * Group rows and any other non-child rows always stay. A child row stays only if its `cate` is
     * a `ChildrenBean` and `expanded[parentId]` is exactly true. For example, with parentId 12,
     * `{12: true}` shows the row, while `{}` or `{12: false}` hides it.
     */
    private fun visibleRows() = all.filter {
        val cate = it.cate
        it.viewType != MoreCateStyleBean.TYPE_CHILD ||
            cate is ProducListSearchEntity.CateBean.ChildrenBean && expanded[cate.parentId] == true
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Sets the first layout. The same padding is set again on every bind.
        text.setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(10f), SizeUtils.dp2px(15f), SizeUtils.dp2px(10f) + bottomPadding)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val text = holder.itemView as TextView
        // Set again here because `setBottomPadding` can change `bottomPadding` after a view was
        // created.
        text.setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(10f), SizeUtils.dp2px(15f), SizeUtils.dp2px(10f) + bottomPadding)
        // Takes id and name from either bean type. Any other `cate` gives id -1 and an empty name.
        val (id, name) = when (val cate = row.cate) {
            is ProducListSearchEntity.CateBean -> cate.id to cate.name
            is ProducListSearchEntity.CateBean.ChildrenBean -> cate.id to cate.name
            else -> -1 to ""
        }
        // A group row's text starts with "− " when it is open and "+ " when it is closed.
        text.text = if (row.viewType == MoreCateStyleBean.TYPE_GROUP) (if (expanded[id] == true) "− " else "+ ") + name else name
        text.setTypeface(null, if (row.viewType == MoreCateStyleBean.TYPE_CHILD) Typeface.NORMAL else Typeface.BOLD)
        text.setTextColor(ContextCompat.getColor(context, if (id == selectedId) R.color.es_red1 else R.color.dark))
        text.setOnClickListener {
            if (row.viewType == MoreCateStyleBean.TYPE_GROUP) {
                // Flips the flag: a missing or false entry becomes true, and true becomes false.
                // The write goes into the shared map.
                expanded[id] = expanded[id] != true
                rows = visibleRows()
                notifyDataSetChanged()
            } else {
                // Sub-categories and non-group rows land here. If no listener is set, the tap does
                // nothing.
                listener?.onCateClick(id, name)
            }
        }
    }

    /**
     * A full rebind lets the re-padding on bind apply the new value to every visible row.
     */
    fun setBottomPadding(padding: Int) {
        bottomPadding = padding
        notifyDataSetChanged()
    }
}

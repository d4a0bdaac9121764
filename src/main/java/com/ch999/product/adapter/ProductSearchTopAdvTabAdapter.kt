/*
 * Shows the top-ad tabs and keeps the content adapter in step with them. Which tab is selected
 * lives in each bean's `isSelected` flag, not in the adapter. Both `setList` and every tab tap
 * push the selected tab's picture list into `contentAdapter`, so the two rows always describe the
 * same tab.
 */
package com.ch999.product.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R
import com.ch999.product.data.ProductSearchTopAdTabBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The tabs of the top ad; the selected tab's pictures fill the content adapter. */
class ProductSearchTopAdvTabAdapter(private val contentAdapter: ProductSearchTopAdvAdapter) :
    BaseQuickAdapter<ProductSearchTopAdTabBean, BaseViewHolder>(0) {

    /**
     * After `super.setList`, `data` holds the new tabs. The first tab flagged selected supplies
     * the content; if none is flagged, the content adapter receives null.
     */
    override fun setList(list: Collection<ProductSearchTopAdTabBean>?) {
        super.setList(list)
        contentAdapter.setList(data.firstOrNull { it.isSelected }?.list)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(6f), SizeUtils.dp2px(10f), SizeUtils.dp2px(6f))
        return BaseViewHolder(text)
    }

    override fun convert(holder: BaseViewHolder, item: ProductSearchTopAdTabBean) {
        val text = holder.itemView as TextView
        text.text = item.name
        text.setTextColor(ContextCompat.getColor(text.context, if (item.isSelected) R.color.es_red1 else R.color.dark))
        text.setOnClickListener {
            // Compares by identity, so afterwards exactly the tapped tab is flagged, even if
            // another bean equals it.
            data.forEach { it.isSelected = it === item }
            contentAdapter.setList(item.list)
            // A full redraw so the previously red tab goes back to dark.
            notifyDataSetChanged()
        }
    }
}

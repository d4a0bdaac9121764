/*
 * Renders each image-screen entry as a padded TextView built in code (layout id 0) that shows only
 * its name. This adapter sets no click listener itself. Any tap handling has to be attached
 * through the base adapter's item-click support by whoever owns it.
 */
package com.ch999.product.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.data.ProducListSearchEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The image filters above the results (a brand or a value); a tap applies it. */
class ProductSearchImageScreenAdapter : BaseQuickAdapter<ProducListSearchEntity.ImageScreenBean, BaseViewHolder>(0) {

    /**
     * Built in code because the layout id passed to the base adapter is 0.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(6f), SizeUtils.dp2px(10f), SizeUtils.dp2px(6f))
        return BaseViewHolder(text)
    }

    /**
     * Only the name is bound. Other fields of the bean are not shown here.
     */
    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.ImageScreenBean) {
        (holder.itemView as TextView).text = item.name
    }
}

/*
 * Lists sales service entries through BaseQuickAdapter: each row shows its title and, in dialog
 * mode, its description too. The arrow shows only when jumpLinks is non-empty, and a debounced
 * click opens jumpLinks.
 */
package com.ch999.product.adapter

import android.view.View
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.jiujibase.util.setDebouncedClickListener
import com.ch999.product.R
import com.ch999.product.data.DetailStaticEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// 销售服务的适配器
class SalesServiceAdapter(layoutResId: Int, data: MutableList<DetailStaticEntity.ServiceContentBean>,
                          private val isDialogAdapter: Boolean = false) :
        BaseQuickAdapter<DetailStaticEntity.ServiceContentBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: DetailStaticEntity.ServiceContentBean) {
        holder.setText(R.id.tv_service_title, item.title)
        // 服务对话框配置详细的描述文案
        if (isDialogAdapter) {
            holder.setText(R.id.tv_service_content, item.description)
        }
        // 如果有配置链接，展示右侧图标
        holder.setGone(R.id.link_arrow_iv, (item.jumpLinks.isNullOrEmpty()))
        setDebouncedClickListener(holder.itemView) { view -> openServiceLink(item, view) }
    }


    private fun openServiceLink(item: DetailStaticEntity.ServiceContentBean, view: View?) {
        // Opens the link with the adapter's own context rather than the clicked view's.
        LinkRouter.openWebWithByLin(context, item.jumpLinks)
    }
}

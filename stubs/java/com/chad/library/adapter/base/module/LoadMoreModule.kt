// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, not on Maven Central).
package com.chad.library.adapter.base.module

import android.view.ViewGroup
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

/** Marks an adapter that has a load-more row ([BaseQuickAdapter.loadMoreModule]). */
interface LoadMoreModule

/** The load-more state of one adapter: the row shows when enabled and the list is not empty. */
open class BaseLoadMoreModule(private val baseQuickAdapter: BaseQuickAdapter<*, *>) {

    var loadMoreView: BaseLoadMoreView = object : BaseLoadMoreView() {
        override fun getRootView(parent: ViewGroup) = ProgressBar(parent.context).apply {
            layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /** Whether reaching the row loads the next page by itself. */
    var isAutoLoadMore = true

    var isEnableLoadMore = false
        set(value) {
            val had = hasLoadMoreView()
            field = value
            if (had != hasLoadMoreView()) baseQuickAdapter.notifyDataSetChanged()
        }

    fun hasLoadMoreView(): Boolean = isEnableLoadMore && baseQuickAdapter.data.isNotEmpty()
}

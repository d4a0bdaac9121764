// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, not on Maven Central):
// makes and binds the rows of one view type of a BaseProviderMultiAdapter.
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider<T> {

    lateinit var context: Context

    abstract val itemViewType: Int

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
}

/*
 * Base adapter whose rows are built from a ViewBinding instead of a layout id, with subclasses
 * supplying inflateBinding and bindItem. Creation runs inflateBinding, onBindingCreated,
 * createViewHolder and onViewHolderCreated in that order. convert narrows the holder, then
 * forwards to convertBinding and bindItem, reporting any throwable.
 */
package com.ch999.lib.view.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ch999.lib.view.recyclerview.viewholder.JiujiViewBindingViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import errorlog.ErrorLogger

/**
 * 基于ViewBinding的Adapter快速封装
 */
abstract class JiujiViewBindingAdapter<VB : ViewBinding, T>(
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    /**
     * The layout id 0 given to BaseQuickAdapter is not used for item rows, which come from
     * onCreateDefViewHolder. This path only wraps a ready view in a plain BaseViewHolder.
     */
    override fun createBaseViewHolder(view: View): BaseViewHolder {
        return BaseViewHolder(view)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): JiujiViewBindingViewHolder<VB> {
        val binding = createBinding(parent, viewType)
        onBindingCreated(binding)
        val viewHolder = createViewHolder(binding)
        onViewHolderCreated(viewHolder)
        return viewHolder
    }

    /**
     * 创建ViewBinding
     */
    protected fun createBinding(parent: ViewGroup, viewType: Int): VB {
        // viewType is not used, so every row inflates the same binding type, with the inflater
        // taken from the parent's context.
        val inflater = LayoutInflater.from(parent.context)
        return inflateBinding(inflater, parent)
    }

    /**
     * 基于ViewBinding创建ViewHolder，可重写
     */
    protected open fun createViewHolder(binding: VB): JiujiViewBindingViewHolder<VB> {
        return JiujiViewBindingViewHolder(binding)
    }

    protected open fun onBindingCreated(binding: VB) {

    }

    protected open fun onViewHolderCreated(holder: JiujiViewBindingViewHolder<VB>) {

    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // Holders made elsewhere, for example through createBaseViewHolder, are left unbound.
        if (holder !is JiujiViewBindingViewHolder<*>) return
        @Suppress("UNCHECKED_CAST")
        holder as JiujiViewBindingViewHolder<VB>
        try {
            convertBinding(holder, item)
        } catch (e: Throwable) {
            // Throwables from binding are logged and swallowed, so the row keeps whatever its
            // views showed before.
            ErrorLogger.report(e)
        }
    }

    protected open fun convertBinding(holder: JiujiViewBindingViewHolder<VB>, item: T) {
        bindItem(holder.binding, item)
    }

    /**
     * 绑定数据
     */
    protected abstract fun bindItem(binding: VB, item: T)

    /**
     * 加载ViewBinding
     */
    protected abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): VB

}

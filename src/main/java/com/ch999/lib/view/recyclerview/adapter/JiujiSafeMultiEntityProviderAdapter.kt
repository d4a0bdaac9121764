/*
 * Wraps the multi-entity provider adapter so that failures while typing, creating or binding rows
 * go to reportException instead of being thrown. A row whose type has no provider gets type 0. If
 * 0 has no provider either, the row gets an empty JiujiEmptyFloorViewHolder and is never bound.
 */
package com.ch999.lib.view.recyclerview.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import errorlog.ErrorLogger

/**
 * 高稳定性的JiujiMultiEntityProviderAdapter，将所有异常捕获住不传播
 */
open class JiujiSafeMultiEntityProviderAdapter(
    data: MutableList<MultiItemEntity>? = null
) : JiujiMultiEntityProviderAdapter(data) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A missing provider yields the empty holder, and convert later skips that row because the
        // same lookup is null.
        return if (getItemProvider(viewType) == null) {
            JiujiEmptyFloorViewHolder(parent)
        } else {
            // 捕获可能的异常，不抛出
            try {
                super.onCreateDefViewHolder(parent, viewType)
            } catch (t: Throwable) {
                reportException(t)
                JiujiEmptyFloorViewHolder(parent)
            }
        }
    }

    override fun addItemProvider(provider: BaseItemProvider<MultiItemEntity>) {
        // A duplicate itemViewType is only reported, and the registration still goes through to
        // super.
        getItemProvider(provider.itemViewType)?.let { registeredProvider ->
            reportException(IllegalArgumentException("already a registered item provider of itemViewType ${provider.itemViewType}: $registeredProvider"))
        }
        super.addItemProvider(provider)
    }

    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int {
        val itemType = super.getItemType(data, position)
        return if (getItemProvider(itemType) == null) {
            reportException(RuntimeException("no provider of itemType $itemType"))
            // Unless a provider is registered at 0, this fallback leads onCreateDefViewHolder to
            // the empty holder.
            0
        } else {
            itemType
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        if (getItemProvider(holder.itemViewType) != null) {
            try {
                super.convert(holder, item)
            } catch (t: Throwable) {
                reportException(t)
            }
        }
    }

    /**
     * 捕获异常的处理方法，可自行重写
     */
    protected open fun reportException(e: Throwable) {
        ErrorLogger.report(e)
    }

}

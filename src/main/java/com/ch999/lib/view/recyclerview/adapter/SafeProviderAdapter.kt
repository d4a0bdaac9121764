/*
 * Adds failure handling to BaseProviderMultiAdapter, so that missing providers and exceptions
 * while creating or binding rows go to reportException instead of crashing. Type 0
 * (DEFAULT_ITEM_TYPE) is the fallback. getDefItemViewType maps unknown types to it, and
 * onCreateDefViewHolder always gives it an empty JiujiEmptyFloorViewHolder.
 */
package com.ch999.lib.view.recyclerview.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import errorlog.ErrorLogger

/**
 * 在BaseProviderMultiAdapter等adapter上加入异常处理，防止线上崩溃
 */
abstract class SafeProviderAdapter<T>(data: MutableList<T>? = null)
    : BaseProviderMultiAdapter<T>(data) {

    companion object {
        const val DEFAULT_ITEM_TYPE = 0
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // Rows whose type has no provider are not bound at all.
        if (getItemProvider(holder.itemViewType) != null) {
            try {
                super.convert(holder, item)
            } catch (t: Throwable) {
                reportException(t)
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        val itemType = super.getDefItemViewType(position)
        return if (getItemProvider(itemType) == null) {
            // The report carries the position and the item so the unmatched data can be found. For
            // example, type 7 with no provider becomes 0.
            reportException(RuntimeException("no provider of itemType $itemType, position=${position}, item=${getItemOrNull(position)}"))
            DEFAULT_ITEM_TYPE
        } else {
            itemType
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Type 0 is checked first, so even a provider registered at 0 never creates a holder here.
        return if (viewType == DEFAULT_ITEM_TYPE || getItemProvider(viewType) == null) {
            JiujiEmptyFloorViewHolder(parent)
        } else {
            try {
                super.onCreateDefViewHolder(parent, viewType)
            } catch (t: Throwable) {
                reportException(t)
                JiujiEmptyFloorViewHolder(parent)
            }
        }
    }

    override fun addItemProvider(provider: BaseItemProvider<T>) {
        // Duplicates are reported, but super.addItemProvider still runs.
        getItemProvider(provider.itemViewType)?.let { registeredProvider ->
            reportException(IllegalArgumentException("already a registered item provider of itemViewType ${provider.itemViewType}: $registeredProvider"))
        }
        super.addItemProvider(provider)
    }

    protected open fun reportException(e: Throwable) {
        ErrorLogger.report(e)
    }

}

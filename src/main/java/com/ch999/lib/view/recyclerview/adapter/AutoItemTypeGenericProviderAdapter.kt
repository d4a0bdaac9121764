/*
 * Chooses each row's item type by the exact runtime class of its item. addItemProviderCompat
 * records class-to-type pairs and numbers providers left at the default, and getItemType reads
 * that map for each position.
 */
package com.ch999.lib.view.recyclerview.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * 自动处理itemType的SafeProviderAdapter
 */
open class AutoItemTypeGenericProviderAdapter<T> : SafeProviderAdapter<T>() {

    private val classToItemType = mutableMapOf<Class<*>, Int>()

    private var maxItemType = SafeProviderAdapter.DEFAULT_ITEM_TYPE

    @Deprecated(
        message = "use addItemProviderCompat instead",
        replaceWith = ReplaceWith("addItemProviderCompat(provider)"),
        level = DeprecationLevel.ERROR
    )
    override fun addItemProvider(provider: BaseItemProvider<T>) {
        super.addItemProvider(provider)
    }

    override fun getItemType(data: List<T>, position: Int): Int {
        // The lookup uses the exact class, so a subclass, a null item or an out-of-range position
        // gets DEFAULT_ITEM_TYPE.
        return classToItemType[data.getOrNull(position)?.let { it::class.java } as Class<*>?]
            ?: SafeProviderAdapter.DEFAULT_ITEM_TYPE
    }

    fun <P> addItemProviderCompat(provider: P) where P : BaseItemProvider<T>, P : ItemTypeProvider<*> {
        // 未指定itemType时自动分配一个未使用的值
        if (provider.itemType == SafeProviderAdapter.DEFAULT_ITEM_TYPE) {
            // For example, after a provider with an explicit type 5, the next default provider
            // gets 6.
            provider.itemType = maxItemType + 1
        }
        super.addItemProvider(provider)
        maxItemType = maxOf(maxItemType, provider.itemType)
        classToItemType[provider.itemClass] = provider.itemType
    }

}

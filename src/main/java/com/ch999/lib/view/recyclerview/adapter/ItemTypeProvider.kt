package com.ch999.lib.view.recyclerview.adapter

/**
 * A provider that serves the items of one class; the adapter may give it its item type.
 */
interface ItemTypeProvider<T> {
    var itemType: Int
    val itemClass: Class<T>
}

package com.ch999.lib.view.recyclerview.adapter

/**
 * An item provider that says which item type and data class it shows.
 */
interface ItemTypeProvider<T> {
    var itemType: Int
    val itemClass: Class<*>
}

// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, not on Maven Central).
package com.chad.library.adapter.base.entity

/** An item that names its own view type. */
interface MultiItemEntity {
    val itemType: Int
}

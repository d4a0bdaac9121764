// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, not on Maven Central).
package com.chad.library.adapter.base.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** Row click; [position] counts data items only, headers excluded. */
fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

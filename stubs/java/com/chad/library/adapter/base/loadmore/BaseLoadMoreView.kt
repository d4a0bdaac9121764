// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, not on Maven Central).
package com.chad.library.adapter.base.loadmore

import android.view.View
import android.view.ViewGroup

/** The row shown below the data while more can be loaded. */
abstract class BaseLoadMoreView {
    abstract fun getRootView(parent: ViewGroup): View
}

package com.ch999.lib.view.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * An empty row of no height, for items that cannot be shown.
 */
class JiujiEmptyFloorViewHolder(parent: ViewGroup) : BaseViewHolder(View(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
})

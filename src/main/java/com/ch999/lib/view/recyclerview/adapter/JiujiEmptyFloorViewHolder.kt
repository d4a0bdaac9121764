package com.ch999.lib.view.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A holder that takes no space, for items no provider can show.
 */
class JiujiEmptyFloorViewHolder(parent: ViewGroup) : BaseViewHolder(View(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
})

package com.ch999.im.imui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder of the chat rows.
 */
open class ImViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

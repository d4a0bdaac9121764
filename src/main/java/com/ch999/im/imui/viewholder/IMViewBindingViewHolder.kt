package com.ch999.im.imui.viewholder

import android.view.View
import androidx.viewbinding.ViewBinding

/** A chat row whose content is a view binding. */
class IMViewBindingViewHolder<VB : ViewBinding>(itemView: View, val binding: VB) : ImViewHolder(itemView)

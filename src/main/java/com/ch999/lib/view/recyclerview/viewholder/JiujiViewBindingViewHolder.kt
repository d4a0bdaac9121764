package com.ch999.lib.view.recyclerview.viewholder

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A holder that keeps the binding of its item view.
 */
open class JiujiViewBindingViewHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)

package com.ch999.lib.view.recyclerview.viewholder

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A row holder that keeps the row's view binding.
 */
open class JiujiViewBindingViewHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)

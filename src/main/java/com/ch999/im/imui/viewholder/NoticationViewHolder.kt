package com.ch999.im.imui.viewholder

import com.ch999.im.imui.databinding.ImItemNotificationBinding

/** A notice row of the chat. */
class NoticationViewHolder(val binding: ImItemNotificationBinding) : ImViewHolder(binding.root)

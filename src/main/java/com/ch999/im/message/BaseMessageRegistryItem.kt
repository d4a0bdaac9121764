/*
 * Turns a binding factory function into a chat card provider. inflateBinding calls the factory
 * with the parent but without attaching, and createViewHolder wraps the resulting binding in a
 * view holder whose item view is the binding's root.
 */
package com.ch999.im.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.beetle.bauhinia.db.message.Text
import com.ch999.im.imui.viewholder.IMViewBindingViewHolder
import com.ch999.im.imui.viewholder.ImViewHolder

/** A card whose row is its binding alone (no bubble around it), inflated by bindingInflater. */
abstract class BaseMessageRegistryItem<VB : ViewBinding, T : Text.MsgBodyBean.ExtrasBean>(
    type: String,
    messageClass: Class<T>,
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BindingMessageProvider<VB, T>(type, messageClass) {

    override fun inflateBinding(parent: ViewGroup, inflater: LayoutInflater): VB = bindingInflater(inflater, parent, false)

    open fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater?, isOutgoing: Boolean): ImViewHolder {
        // A null inflater falls back to one built from the parent's context.
        val binding = inflateBinding(parent, inflater ?: LayoutInflater.from(parent.context))
        return IMViewBindingViewHolder(binding.root, binding)
    }
}

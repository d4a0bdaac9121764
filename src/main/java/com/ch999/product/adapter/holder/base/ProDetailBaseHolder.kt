/*
 * Base holder for product-detail floors, wrapping a ViewBinding whose root must use
 * MarginLayoutParams. applyItem styles the root with the floor's margins, background color and
 * corner radii, and remembers the margins. applyVisibility can then restore those margins after a
 * GONE state collapsed the view to zero. Binding runs bind → bindData → bind2, so a subclass may
 * override any one level.
 */
package com.ch999.product.adapter.holder.base

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ch999.jiujibase.view.GradientCornerDrawable
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType

abstract class ProDetailBaseHolder<VB : ViewBinding>(val binding: VB) :
    BaseViewHolder(binding.root) {
    /**
     * Holds the margins from the last non-skeleton item. It is null before one is applied, and in
     * that case applyVisibility leaves the margins untouched.
     */
    private var lastMargin: IntArray? = null


    /**
     * Reads the array in the order left, top, right, bottom, so it needs at least four entries.
     */
    private fun setMargin(margins: IntArray) {
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = margins[0]
        layoutParams.topMargin = margins[1]
        layoutParams.rightMargin = margins[2]
        layoutParams.bottomMargin = margins[3]
    }

    fun applyItem(item: ProDetailFloorBean) {
        // Skeleton items return early. A recycled holder therefore keeps the margins, background
        // and lastMargin of the item it showed before.
        if (item.itemType == ProDetailFloorType.FLOOR_SKELETON.value) {
            //骨架楼层之间没有间距
            return
        }
        lastMargin = item.margin
        setMargin(item.margin)
        // Builds a new drawable on each call and passes the four radii in array order.
        binding.root.background = GradientCornerDrawable().also {
            it.setColor(item.bgColor)
            it.setCorners(item.connerRadius[0], item.connerRadius[1], item.connerRadius[2], item.connerRadius[3])
        }
    }

    fun applyVisibility(visibility: Int) {
        val layoutParams =
            binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Values other than GONE, INVISIBLE and VISIBLE change nothing.
        when (visibility) {
            View.GONE -> {
                binding.root.visibility = View.GONE
                // Zero size and zero margins make the hidden floor take no space in the list.
                layoutParams.width = 0
                layoutParams.height = 0
                setMargin(intArrayOf(0, 0, 0, 0))
            }

            // INVISIBLE keeps the floor's space, so it restores full width, wrapped height and the
            // stored margins.
            View.INVISIBLE -> {
                binding.root.visibility = View.INVISIBLE
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lastMargin?.let { setMargin(it) }
            }

            View.VISIBLE -> {
                binding.root.visibility = View.VISIBLE
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lastMargin?.let { setMargin(it) }
            }
        }

    }

    /**
     * 建议使用这个方法来填充vh
     */
    open fun bind2(item: ProDetailFloorBean) {}

    // Holders override any of bind, bindData or bind2; the adapter calls bind.
    open fun bind(item: ProDetailFloorBean) = bindData(item)
    open fun bindData(item: ProDetailFloorBean) = bind2(item)

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun handlePayload(payload: Any) {

    }


    /**
     * Resolves to the runtime subclass name, for example "ProDetailWaterFallHolder".
     */
    protected val tag: String
        get() {
            return this.javaClass.simpleName
        }
    internal val TAG: String get() = tag

}

/*
 * Gives every child the same main-axis size, the laid-out space divided by the items-per-page
 * count and rounded. It sets that size on every LayoutParams the manager creates and rejects
 * params whose size no longer matches, so RecyclerView regenerates them after the list is resized.
 */
package com.ch999.jiujibase.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A LinearLayoutManager that sizes every item so that [itemsPerPage] items fill the list (3.2
 * shows three and a part of the fourth).
 */
class LinearLayoutPagerManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    itemsPerPage: Number
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val itemsPerPage = itemsPerPage.toFloat()

    /**
     * RecyclerView replaces params that fail this check with ones from generateLayoutParams, so a
     * size computed while width or height was still 0 is corrected on a later bind.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean =
        super.checkLayoutParams(lp) && itemSize(lp!!) == itemSize()

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        sized(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams =
        sized(super.generateLayoutParams(c, attrs))

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
        sized(super.generateLayoutParams(lp))

    private fun sized(lp: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        if (orientation == HORIZONTAL) lp.width = itemSize() else lp.height = itemSize()
        return lp
    }

    private fun itemSize(lp: RecyclerView.LayoutParams) = if (orientation == HORIZONTAL) lp.width else lp.height

    private fun itemSize(): Int {
        val space = if (orientation == HORIZONTAL) width - paddingLeft - paddingRight
        else height - paddingTop - paddingBottom
        // Example: width 1080 with 20 px padding on each side gives 1040 / 3.2 = 325 px per item.
        return (space / itemsPerPage).roundToInt()
    }
}

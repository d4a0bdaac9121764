/*
 * Sets the spacing around product, ad-banner and rank-text cells in a grid RecyclerView. Edge
 * columns get 8dp on their outer side and 3.5dp on their inner side, and every such cell gets 8dp
 * on top. When bottomMargin is non-negative and the callback returns true, the cells of the last
 * grid row get that bottom margin. For items without grid layout params, only the last item gets
 * it. The last-row start position and the item count are kept between calls.
 */
package com.ch999.product.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R

class ProductSearchItemDecoration @JvmOverloads constructor(
    val spanCount: Int = 2,
    private val showBottomMargin: (() -> Boolean)? = null
) : RecyclerView.ItemDecoration() {

    /**
     * Adapter position of the span-0 cell that starts the last row, or -1 until one is seen. It is
     * reset when the item count changes.
     */
    private var lastRowStartPos = -1
    private var lastItemCount = -1
    var bottomMargin = -1
    override fun getItemOffsets(
        outRect: Rect,
        view: View, parent: RecyclerView,
        state: RecyclerView.State,
    ) {

        val currentPos = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        view.layoutParams.let {
            if (it is GridLayoutManager.LayoutParams) {
                val item = view.findViewById<View>(R.id.rl_product)
                val advBanner = view.findViewById<View>(R.id.ivAdv)
                val rankText = view.findViewById<View>(R.id.ivRankText)
                if (item == null && advBanner == null && rankText == null) {
                    return
                }
                val index = it.spanIndex
                val spaceNormal = SizeUtils.dp2px(3.5f)
                val spaceSpecial = SizeUtils.dp2px(8f)
                outRect.top = SizeUtils.dp2px(8f)
                // With spanCount 2, spanIndex 0 gets 8dp left and 3.5dp right, and spanIndex 1
                // gets 3.5dp left and 8dp right.
                outRect.left = if (index % spanCount == 0) spaceSpecial else spaceNormal
                outRect.right =
                    if (index % spanCount >= spanCount - 1) spaceSpecial else spaceNormal
                if (bottomMargin >= 0 && showBottomMargin?.invoke() == true) {
                    if (lastItemCount != itemCount) {
                        lastRowStartPos = -1
                        lastItemCount = itemCount
                    }
                    // With 7 items and 2 spans, positions 5 and 6 pass the range check. Only
                    // span-0 position 6 records itself, so position 5 of the previous row keeps no
                    // margin.
                    if (currentPos >= itemCount - spanCount && index == 0) {
                        lastRowStartPos = currentPos
                    }
                    // Cells before the recorded row start get 0, and so does every cell while no
                    // row start has been seen.
                    outRect.bottom =
                        if (lastRowStartPos < 0 || lastRowStartPos > currentPos) 0 else bottomMargin
                } else {
                    outRect.bottom = 0
                }

            } else {
                // 底部补一个间距
                outRect.bottom = if (bottomMargin < 0 || showBottomMargin?.invoke() != true) {
                    0
                } else if (currentPos >= itemCount - 1) {
                    bottomMargin
                } else {
                    0
                }
            }
        }
    }

}

/*
 * Holds a prebuilt recommend view for the search list and restyles it to match the list's style
 * mode; the adapter creates it for slot view types and calls applyStyle on every bind.
 */
package com.ch999.product.helper

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RecommendViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface ScreeningListener {
        fun onValueSelected(bean: ProducListSearchEntity.ScreeningBean.ValueBean) {} // 选择了筛选项
        fun onSearchType(searchType: String) {} // 选择了搜索类型
    }

    /**
     * Set from the constructor argument in init and returned by getItemView.
     */
    private val itemView: View

    fun getItemView(): View {
        return itemView
    }

    fun applyStyle(mode: Int) {
        val marginTop: Int
        // Mode 4 uses a transparent background and a top gap of SizeUtils.dp2px(8f). Other modes reset to
        // white with no gap, so a recycled holder drops an earlier style.
        if (mode == 4) {
            getViewOrNull<View>(R.id.level_root_fl)?.setBackgroundColor(Color.TRANSPARENT)
            marginTop = SizeUtils.dp2px(8f)
        } else {
            getViewOrNull<View>(R.id.level_root_fl)?.setBackgroundColor(Color.WHITE)
            marginTop = 0
        }
        getViewOrNull<View>(R.id.level_root_fl)?.setPadding(0, marginTop, 0, 0)
        // Top margins apply only where a root's layout params are RecyclerView.LayoutParams, that
        // is, when it is the list item itself; reassigning the params requests a new layout.
        val productRoot = getViewOrNull<View>(R.id.product_list_root_cl)
        productRoot?.let {
            val lp = it.layoutParams as? RecyclerView.LayoutParams
            lp?.let { layoutParams ->
                layoutParams.setMargins(0, marginTop, 0, 0)
                it.layoutParams = layoutParams
            }
        }
        val featureRoot = getViewOrNull<View>(R.id.feature_list_root_cl)
        featureRoot?.let {
            val lp = it.layoutParams as? RecyclerView.LayoutParams
            lp?.let { layoutParams ->
                layoutParams.setMargins(0, marginTop, 0, 0)
                it.layoutParams = layoutParams
            }
        }
    }


    init {
        this.itemView = itemView
    }
}

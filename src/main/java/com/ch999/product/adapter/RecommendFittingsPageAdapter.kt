/*
 * Splits the accessories into ViewPager pages of at most six. Each page is a three-column
 * GridLayout of TextViews created in `instantiateItem`, added to the container, and removed again
 * in `destroyItem`. Tapping a cell passes its bean to `onClick`.
 */
package com.ch999.product.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.ch999.product.data.ProCityDetailEntity

/** Pages of six recommended accessories; a tap hands the accessory on. */
class RecommendFittingsPageAdapter(
    private val context: Context,
    private val list: List<ProCityDetailEntity.ListBean>,
    private val ppid: String?,
    private val onClick: (ProCityDetailEntity.ListBean) -> Unit,
) : PagerAdapter() {
    /**
     * Ceiling division by six. For example, 13 items give (13+5)/6 = 3 pages, 6 items give 1, and
     * 0 items give 0.
     */
    override fun getCount() = (list.size + 5) / 6

    /**
     * The page view itself serves as the key object returned from `instantiateItem`.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = GridLayout(context).apply { columnCount = 3 }
        // `minOf` keeps the last page short. For example, page 2 of 13 items takes `subList(12,
        // 13)`, which is a single item.
        list.subList(position * 6, minOf(list.size, position * 6 + 6)).forEach { bean ->
            page.addView(TextView(context).apply {
                // Shows the name over the first sku's price. A missing name or price shows as
                // empty text after the "¥".
                text = "${bean.name ?: ""}\n¥${bean.sku?.firstOrNull()?.price ?: ""}"
                setOnClickListener { onClick(bean) }
            })
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}

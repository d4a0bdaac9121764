package com.ch999.product.customize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.data.ProSaleModel

/** The warranty floor: repair quotation and after-sale warranty lines; a tap asks for the dialog. */
class ProductDetailWarrantyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setDialogCallback(callback: () -> Unit) = setOnClickListener { callback() }

    fun setData(maintenanceQuotation: Any?, afterSaleWarranty: List<Any>) {
        removeAllViews()
        (listOfNotNull(maintenanceQuotation) + afterSaleWarranty).forEach {
            addView(TextView(context).apply { text = it.toString() })
        }
    }
}

/** One second-hand offer of the second-hand floor; a tap opens its link. */
class ProductDetailSubHandLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }

    fun setData(data: Any, ppid: String?) {
        val item = data as? ProSaleModel.Item ?: return
        removeAllViews()
        addView(TextView(context).apply { text = item.title })
        addView(TextView(context).apply { text = item.price?.let { "¥$it" } })
        setOnClickListener { LinkRouter.routeToUrl(context, item.link) }
    }
}

/** Dots under a pager, the current page highlighted. */
class PageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    fun setViewPager(pager: ViewPager) {
        removeAllViews()
        val count = pager.adapter?.count ?: 0
        repeat(count) { addView(TextView(context).apply { text = "•" }) }
        val select = { page: Int -> for (i in 0 until childCount) getChildAt(i).alpha = if (i == page) 1f else 0.3f }
        select(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        visibility = if (count > 1) View.VISIBLE else View.GONE
    }
}

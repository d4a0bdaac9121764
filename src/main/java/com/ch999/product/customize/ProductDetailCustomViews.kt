package com.ch999.product.customize

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.R
import com.ch999.product.adapter.SalesServiceAdapter
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProSaleModel

/**
 * The warranty floor: the repair quotation and the after-sale services ([SalesServiceAdapter] rows); a tap
 * shows the services with their descriptions in a dialog, whose closing is handed to the dialog callback.
 * The floor takes the touches on its rows (each row opens its link in the dialog).
 */
class ProductDetailWarrantyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var services: List<DetailStaticEntity.ServiceContentBean> = emptyList()
    private var dialogCallback: () -> Unit = {}

    init {
        orientation = VERTICAL
        setOnClickListener { showServiceDialog() }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) =
        services.isNotEmpty() && ev.y >= (getChildAt(childCount - 1)?.top ?: 0)

    fun setDialogCallback(callback: () -> Unit) {
        dialogCallback = callback
    }

    fun setData(maintenanceQuotation: DetailStaticEntity.MaintenanceQuotationBean?, afterSaleWarranty: List<Any>) {
        removeAllViews()
        // The repair and its reference price; a tap opens the full quotation.
        maintenanceQuotation?.let { quote ->
            addView(TextView(context).apply {
                text = "${quote.title ?: "维修报价"}  参考价 ¥${quote.price ?: ""}"
                setOnClickListener { LinkRouter.routeToUrl(context, quote.link) }
            })
        }
        services = afterSaleWarranty.filterIsInstance<DetailStaticEntity.ServiceContentBean>()
        addView(serviceList(false))
    }

    private fun serviceList(isDialog: Boolean) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = SalesServiceAdapter(R.layout.item_sales_service, services.toMutableList(), isDialog)
    }

    private fun showServiceDialog() {
        if (services.isEmpty()) return
        AlertDialog.Builder(context).setTitle("服务说明").setView(serviceList(true))
            .setOnDismissListener { dialogCallback() }.show()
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

/*
 * Shows a paged list of the user's orders or viewed products, chosen by the EXTRA_KIND extra, and
 * returns the tapped one as a chat card. load asks the presenter for the current page. The
 * presenter answers through showOrderList or showBrowsingHistory, which both map their beans into
 * Row and pass them to showPage. showPage appends the rows and advances the page. The loading and
 * ended flags keep at most one request in flight and stop all requests after an empty page.
 */
package com.ch999.imjiuji.activity.view

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beetle.bauhinia.db.message.EBOrderReadySend
import com.ch999.baseres.BaseActivity
import com.ch999.commonUI.ToastHelper
import com.ch999.im.imui.R
import com.ch999.imjiuji.model.IMOrderListNewBean
import com.ch999.imjiuji.model.IMWatchRecordListNewBean
import com.ch999.imjiuji.presenter.ChatPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson

/**
 * Picks one of the user's orders (KIND_ORDER) or of the products they viewed (KIND_HISTORY), 20 a page, for the
 * chat to send as a card: the result's EXTRA_CARD is the card's extras (JSON), EXTRA_ORDER_ID the order.
 */
class IMPickerActivity : BaseActivity(), ChatPresenter.OrderListView, ChatPresenter.BrowsingHistoryView {

    /**
     * Pairs a card with its order id; history rows carry null, which the result turns into 0.
     */
    private class Row(val card: EBOrderReadySend, val orderId: Long?)

    private lateinit var presenter: ChatPresenter
    private var page = 1
    private var loading = false
    private var ended = false
    /**
     * Read from the intent on every access, so the kind chosen at launch drives both the presenter
     * and every load.
     */
    private val isOrders get() = intent.getStringExtra(EXTRA_KIND) == KIND_ORDER

    private val adapter = object : BaseQuickAdapter<Row, BaseViewHolder>(R.layout.im_item_conversation) {
        override fun convert(holder: BaseViewHolder, item: Row) {
            holder.setText(R.id.tvConversationName, item.card.name)
            holder.setText(R.id.tvConversationContent, item.card.price)
            holder.itemView.setOnClickListener {
                // The card is serialised with Gson into EXTRA_CARD, and the caller gets
                // EXTRA_ORDER_ID 0 when the row has no order id.
                setResult(RESULT_OK, Intent().putExtra(EXTRA_CARD, Gson().toJson(item.card))
                    .putExtra(EXTRA_ORDER_ID, item.orderId ?: 0L))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_picker)
        val list = findViewById<RecyclerView>(R.id.rvPicker)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // Fires whenever the scroll state changes while the list is at the bottom. load's
                // flags stop a second call during a pending request from fetching the same page
                // twice.
                if (!view.canScrollVertically(1)) load()
            }
        })
        // The cast picks which view interface the presenter reports to, matching the kind that
        // load will request.
        presenter = if (isOrders) ChatPresenter(this, this as ChatPresenter.OrderListView)
        else ChatPresenter(this, this as ChatPresenter.BrowsingHistoryView)
        load()
    }

    private fun load() {
        if (loading || ended) return
        loading = true
        if (isOrders) presenter.getUserOrderByType("", "", "", false, page)
        else presenter.getUserBrowsingHistory("", page)
    }

    private fun showPage(rows: List<Row>) {
        loading = false
        // An empty page marks the end. For example, if page 3 returns nothing, ended becomes true
        // and no further loads run, although page is still advanced to 4.
        ended = rows.isEmpty()
        page++
        adapter.setList(adapter.data + rows)
    }

    override fun showOrderList(list: IMOrderListNewBean?) = showPage(list?.list.orEmpty().map {
        // Order cards use the order id as text and prefix the price with ¥; the type and name come
        // from oderName and are null when it is absent.
        Row(EBOrderReadySend(it.id.toString(), it.imagePath, it.name, it.oderName?.type, it.oderName?.name,
            "¥" + it.price, it.link), it.id)
    })

    override fun showBrowsingHistory(list: IMWatchRecordListNewBean?) = showPage(list?.list.orEmpty().map {
        Row(EBOrderReadySend(it.uqId, it.imagePath, it.name, null, null, "¥" + it.price, it.link), null)
    })

    override fun onOrderListFailed(message: String?) = failed(message)

    override fun onBrowsingHistoryFailed(message: String?) = failed(message)

    private fun failed(message: String?) {
        // page is not advanced on failure, so the next scroll to the bottom retries the same page.
        loading = false
        ToastHelper.showToast(this, message)
    }

    companion object {
        const val REQUEST_CODE = 30
        const val EXTRA_KIND = "kind"
        const val KIND_ORDER = "order"
        const val KIND_HISTORY = "history"
        const val EXTRA_CARD = "card"
        const val EXTRA_ORDER_ID = "orderId"
    }
}

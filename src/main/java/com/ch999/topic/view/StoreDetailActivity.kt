/*
 * Builds a store's page from independent requests started in onCreate, each filling its own view
 * when it answers. StorePresenter and ShopCommentPresenter report through the callback methods on
 * this activity, TopicViewModel publishes the location, and StoreCommentViewModel publishes
 * comment pages. The comment list is paged: each page's records go into comments, and commentPage,
 * commentTotal and commentsLoading decide whether reaching the bottom of the scroll view asks for
 * the next page.
 */
package com.ch999.topic.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch999.app.UI.R
import com.alibaba.fastjson.JSON
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.data.StoreCustomerService
import com.ch999.jiujibase.request.CommonApi
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.jiujibase.view.JiujiBaseActivity
import com.ch999.topic.model.ShopDetailsEntity
import com.ch999.topic.model.ShopPicCommentsBean
import com.ch999.topic.model.ShopdetailData
import com.ch999.topic.module.comment.view.adapter.StoreCommentAdapter
import com.ch999.topic.module.comment.viewmodel.StoreCommentViewModel
import com.ch999.topic.persenter.ShopCommentPresenter
import com.ch999.topic.persenter.StorePresenter
import com.ch999.topic.viewmodel.TopicViewModel
import com.scorpio.baselib.http.callback.ResultParser
import com.scorpio.mylib.Tools.StringUtil
import okhttp3.Call
import remote.CustomerServiceCallback
import remote.HistoryCallback
import routes.RoutePaths

/**
 * A store's page (extras shopId, shopName): info, phone, the signed-in user's visits, coupons to claim,
 * customer service, the comment summary and photo comments, where it is, and the comment list (a page more each
 * time the page is scrolled to its end).
 */
@routes.RouteModule("topic")
@routes.Routes(value = [RoutePaths.SHOP_DETAIL, "https://m.shop.example/store/:shopId"])
class StoreDetailActivity : JiujiBaseActivity(), HistoryCallback, CustomerServiceCallback {

    private lateinit var shopId: String
    /**
     * Filled page by page by the comment observer and given to the adapter when the adapter is
     * built.
     */
    private val comments = mutableListOf<ShopdetailData.CommentBean>()
    private val adapter = StoreCommentAdapter(comments)
    /**
     * This is the last page received, not the last one requested; the next request asks for
     * commentPage + 1.
     */
    private var commentPage = 1
    private var commentTotal = 0
    /**
     * Set when a page is requested and cleared when any answer arrives, success or failure, so
     * scrolling cannot request another page while one is pending.
     */
    private var commentsLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)
        // A missing shopId becomes an empty string; the history request below then falls back to
        // 0, just as it does for a non-numeric id.
        shopId = intent.getStringExtra("shopId") ?: ""
        text(R.id.store_name).text = intent.getStringExtra("shopName")
        findViewById<RecyclerView>(R.id.store_comments).apply {
            layoutManager = LinearLayoutManager(this@StoreDetailActivity)
            adapter = this@StoreDetailActivity.adapter
        }
        // The detail request is made for the app's current city id.
        val cityId = BaseInfo.getInstance(this).info.cityId.toString()
        val presenter = StorePresenter(this, this)
        presenter.loadDetail(this, ShopDetailsEntity.NATIVE_TYPE, shopId, cityId)
        presenter.loadPhone(this, shopId)
        presenter.loadHistory(this, shopId.toIntOrNull() ?: 0)
        // Coupons come back through this lambda rather than through a callback method.
        presenter.loadCoupon(shopId) { showCoupons(it) }
        presenter.loadCustomerService(shopId)
        presenter.loadPicComments(this, shopId, 1)
        ShopCommentPresenter(this, this).loadShopComment(this, shopId)

        val topicModel = ViewModelProvider(this)[TopicViewModel::class.java]
        topicModel.getShopInfoResult().observe(this) {
            // On success this shows the address with its coordinates, e.g. "Main St (30.5,
            // 104.1)"; otherwise it shows the failure message.
            text(R.id.store_location).text = if (it.isSucc) "${it.data.address} (${it.data.lat}, ${it.data.lng})" else it.msg
        }
        topicModel.loadShopLocation(shopId, null)

        val commentModel = ViewModelProvider(this)[StoreCommentViewModel::class.java]
        commentModel.commentInfo.observe(this) { result ->
            commentsLoading = false
            result.onSuccess {
                // A page numbered 1 or lower replaces the list; later pages are appended.
                if (it.current <= 1) comments.clear()
                comments.addAll(it.records.orEmpty())
                // Page and total come from the answer: after page 2 of 25 comments at 10 per page,
                // comments.size is 20, which is below 25, so the next end-of-scroll asks for page
                // 3.
                commentPage = it.current
                commentTotal = it.total
                adapter.notifyDataSetChanged()
            }.onFailure { ToastHelper.showToast(this, it.message) }
        }
        fun loadComments(page: Int) {
            commentsLoading = true
            commentModel.loadComments(this, page, 10, shopId, null)
        }
        loadComments(1)
        // The next page loads only when scrolling down, the view cannot scroll further, no page is
        // pending, and fewer comments are held than the total; with 25 of 25 held, no request is
        // made.
        findViewById<NestedScrollView>(R.id.store_scroll).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, y, _, oldY ->
            if (y > oldY && !view.canScrollVertically(1) && !commentsLoading && comments.size < commentTotal) loadComments(commentPage + 1)
        })
    }

    private fun text(id: Int) = findViewById<TextView>(id)

    private fun showCoupons(data: ShopdetailData.CouponListBean) {
        val list = findViewById<LinearLayout>(R.id.store_coupons)
        list.removeAllViews()
        data.list?.forEach { coupon ->
            list.addView(TextView(this).apply {
                text = getString(R.string.topic_coupon_claim, coupon.name)
                setPadding(0, 8, 0, 8)
                setOnClickListener { claim(coupon.ruleCode) }
            })
        }
    }

    private fun claim(ruleCode: String?) {
        // Claims the coupon by its rule code; success only shows a toast and leaves the coupon
        // list as it is.
        CommonApi().getCouponCode(this, ruleCode, object : ResultCallback<String>(this, ResultParser()) {
            override fun onError(call: Call, e: Exception, id: Int) = ToastHelper.showToast(this@StoreDetailActivity, e.message)

            override fun onSucc(data: Any?, extra: String?, msg: String?, id: Int) =
                ToastHelper.showToast(this@StoreDetailActivity, getString(R.string.topic_coupon_claimed))
        })
    }

    /** The store's info, the comment summary or the photo comments. */
    override fun onSucc(result: Any?) {
        // Results of any other type are ignored.
        when (result) {
            is ShopdetailData -> {
                text(R.id.store_name).text = result.name
                text(R.id.store_address).text = "${result.address}  ${result.hours}"
            }
            is ShopdetailData.ShopCommentBean ->
                text(R.id.store_comment_summary).text = getString(R.string.topic_comment_summary, result.level, result.good, result.bad)
            is ShopPicCommentsBean -> text(R.id.store_pic_comments).text = getString(R.string.topic_pic_comments, result.total)
        }
    }

    override fun onFail(message: String?) = ToastHelper.showToast(this, message)

    override fun onHistorySucc(history: List<ShopdetailData.HistoryBean>) {
        text(R.id.store_history).text = history.joinToString("\n") { "${it.year} ${it.content}" }
    }

    override fun onHistoryFail(message: String?) = ToastHelper.showToast(this, message)

    /** The phone arrives as the whole answer; its data is the number. */
    override fun onPhoneSucc(phone: String?) {
        // The raw answer is parsed as JSON and its data field read; text that cannot be parsed, or
        // a missing data field, returns early and leaves the phone line unchanged.
        val number = runCatching { JSON.parseObject(phone).getString("data") }.getOrNull() ?: return
        text(R.id.store_phone).apply {
            text = number
            setOnClickListener { StringUtil.callPhone(this@StoreDetailActivity, number) }
        }
    }

    override fun onCustomerServiceSucc(service: StoreCustomerService?) {
        // Staff names are joined with "、"; a null service shows an empty line.
        text(R.id.store_service).text = service?.users.orEmpty().joinToString("、") { it.name }
    }

    override fun onCustomerServiceFail(message: String?) {
        text(R.id.store_service).text = message
    }
}

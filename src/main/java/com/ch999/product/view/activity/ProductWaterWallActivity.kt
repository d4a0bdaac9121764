package com.ch999.product.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.product.R
import com.ch999.product.adapter.RecommendProductWaterfallAdapter
import com.ch999.product.helper.ProductWaterWallVideoHelper
import com.ch999.product.viewmodel.ProductWaterWallViewModel
import com.scorpio.mylib.Routers.Router

/**
 * The similar products of a product, page by page: favourite, add to cart and buy now on each
 * card; the card in view plays its video.
 */
class ProductWaterWallActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, ppid: String) =
            context.startActivity(Intent(context, ProductWaterWallActivity::class.java).putExtra("ppid", ppid))
    }

    private val viewModel by lazy { ViewModelProvider(this)[ProductWaterWallViewModel::class.java] }
    val adapter = RecommendProductWaterfallAdapter()
    // a page is on its way (the first from onCreate): no other is asked for until it answers
    private var loading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ppid = intent.getStringExtra("ppid").orEmpty()
        val videoHelper = ProductWaterWallVideoHelper(this)
        val layoutManager = LinearLayoutManager(this)
        val list = RecyclerView(this)
        setContentView(list.apply {
            this.layoutManager = layoutManager
            adapter = this@ProductWaterWallActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    videoHelper.onScrollStateChanged(this@ProductWaterWallActivity.adapter, newState)
                    // The next page is asked for once a scroll comes to rest at the end of the list, none while one is on its way.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !loading) {
                        loading = true
                        viewModel.loadWaterfall(context, ppid, true)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
                    videoHelper.onScrolled(this@ProductWaterWallActivity.adapter, layoutManager)
            })
        })
        adapter.setOnItemClickListener { _, _, position ->
            ProductJumper.jumpToProduct(this, adapter.getItem(position).ppid, null, null, null, "waterfall")
        }
        adapter.onAction = { item, viewId ->
            when (viewId) {
                R.id.btn_waterfall_collect -> viewModel.collectProduct(this, item.ppid)
                R.id.btn_waterfall_cart -> viewModel.addToCart(this, item.ppid)
                R.id.btn_waterfall_buy -> viewModel.buyNow(this, item)
            }
        }
        viewModel.resultWaterfall.observe(this) {
            loading = false
            if (!it.isSucc) return@observe ToastHelper.showToast(this, it.msg)
            adapter.setList(adapter.data + it.data)
            // The first card in view plays once the first page is laid out.
            if (adapter.data.size == it.data.size) list.post { videoHelper.onScrolled(adapter, layoutManager) }
        }
        viewModel.resultCollect.observe(this) {
            ToastHelper.showToast(this, if (!it.isSucc) it.msg else if (it.data.collect) "已收藏" else "已取消收藏")
        }
        viewModel.resultAddToCart.observe(this) { ToastHelper.showToast(this, it.msg) }
        // Buy now answers the basket id the confirm page settles.
        viewModel.resultBuyNow.observe(this) {
            if (!it.isSucc) return@observe ToastHelper.showToast(this, it.msg)
            Router.RouterBuilder().path("confirmOrder")
                .bundle(Bundle().apply { putString("ids", it.data.first) }).context(this).go()
        }
        viewModel.loadWaterfall(this, ppid)
    }
}

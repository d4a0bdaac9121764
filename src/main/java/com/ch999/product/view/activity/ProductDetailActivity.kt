package com.ch999.product.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.AgreementUtil
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.view.fragment.ProductDetailFragment
import com.ch999.product.viewmodel.ProductDetailActivityViewModel
import com.scorpio.mylib.Routers.Router
import p6.a_2
import p6.c_2

/**
 * The product page: its floors in [ProductDetailFragment], add to cart and buy now below them.
 * Opened by the route "productDetail" (extra ppid) or a product link.
 */
@a_2("product")
@c_2(value = ["productDetail", "https://m.shop.example/product/:ppid"])
class ProductDetailActivity : AppCompatActivity(), ProDetailFloorHelper.FloorCallback {
    private val viewModel by lazy { ViewModelProvider(this)[ProductDetailActivityViewModel::class.java] }

    /** A product link names the ppid as "1001.html". */
    val ppid: String by lazy { intent.getStringExtra("ppid").orEmpty().removeSuffix(".html") }
    lateinit var addCartButton: Button
    lateinit var buyNowButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        addCartButton = Button(this).apply { text = "加入购物车" }
        buyNowButton = Button(this).apply { text = "立即购买" }
        val bar = LinearLayout(this).apply {
            addView(addCartButton, LinearLayout.LayoutParams(0, -2, 1f))
            addView(buyNowButton, LinearLayout.LayoutParams(0, -2, 1f))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(container, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(bar, LinearLayout.LayoutParams(-1, -2))
        })
        val args = Bundle(intent.extras ?: Bundle()).apply { putString("ppid", ppid) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, ProductDetailFragment().apply { arguments = args }).commitNow()
        }
        addCartButton.setOnClickListener {
            viewModel.addToCart(this, ppid, null, null, null, 1, null, null, null, 0, null)
        }
        buyNowButton.setOnClickListener {
            viewModel.buyNow(this, ppid, null, null, null, 1, null, null, null, null, 0, null, null, null)
        }
        viewModel.resultAddCart.observe(this) {
            if (it.isSucc) ToastHelper.showToast(this, "已加入购物车") else ToastHelper.showToast(this, it.msg)
        }
        // The direct buy answers the basket id the confirm page settles (kept as the result's msg).
        viewModel.resultBuyNow.observe(this) {
            if (!it.isSucc) return@observe ToastHelper.showToast(this, it.msg)
            Router.RouterBuilder().path("confirmOrder")
                .bundle(Bundle().apply { putString("ids", it.msg) }).context(this).go()
        }
    }

    /** "productMore" (a similar product's "more") opens the similar-products page, else the product. */
    override fun onFloorAction(ppid: Int, from: String) {
        if (from == "productMore") return ProductWaterWallActivity.start(this, ppid.toString())
        ProductJumper.jumpToProduct(this, ppid.toString(), null, null, null, from)
    }

    /** The nearby-store floor: the city and store picker (its stores open their pages). */
    override fun onAddressChanged(from: String?) {
        Router.RouterBuilder().url("selectCity").context(this).go()
    }

    override fun confirmAgreement(onAgreeCall: () -> Unit) {
        if (AgreementUtil.isAgreed()) onAgreeCall() else AgreementUtil.showAgreementDialog(this)
    }

    override fun onTabSelected(type: Int) {
        (supportFragmentManager.fragments.firstOrNull() as? ProductDetailFragment)?.scrollToFloor(type)
    }

    override fun onClickBack() = finish()

    override fun onCloseDetail() = finish()

    override fun requestDetail(checkLogin: Boolean, needAnim: Boolean, isSwipe: Boolean) = onRefresh()

    override fun onRefresh() {
        (supportFragmentManager.fragments.firstOrNull() as? ProductDetailFragment)?.load()
    }
}

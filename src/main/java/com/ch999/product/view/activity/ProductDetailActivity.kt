package com.ch999.product.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.AgreementUtil
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.model.BookingHelper
import com.ch999.product.view.fragment.ProductDetailFragment
import com.ch999.product.viewmodel.ProductDetailActivityViewModel
import com.scorpio.mylib.Routers.Router
import p6.a_2
import p6.c_2
import routes.RoutePaths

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
    private val bookingHelper = BookingHelper()
    private val fragment get() = supportFragmentManager.fragments.firstOrNull() as? ProductDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val args = Bundle(intent.extras ?: Bundle()).apply { putString("ppid", ppid) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, ProductDetailFragment().apply { arguments = args }).commitNow()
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

    /** The fragment's view exists from here: its bottom bar adds to cart and buys (or books, or shows similar products), past the agreement. */
    override fun onStart() {
        super.onStart()
        if (::addCartButton.isInitialized) return
        addCartButton = fragment!!.binding.bottomBar.btnAddCart
        buyNowButton = fragment!!.binding.bottomBar.btnBuyNow
        addCartButton.setOnClickListener {
            confirmAgreement { viewModel.addToCart(this, ppid, null, null, null, 1, null, null, null, 0, null) }
        }
        buyNowButton.setOnClickListener {
            confirmAgreement {
                val page = fragment ?: return@confirmAgreement
                when {
                    page.invalidProduct -> ProductWaterWallActivity.start(this, ppid)
                    page.bookingStock != null -> bookingHelper.bookAppointment(ppid) { onRefresh() }
                    else -> viewModel.buyNow(this, ppid, null, null, null, 1, null, null, null, null, 0, null, null, null)
                }
            }
        }
    }

    /** The comment floor's "查看更多" gives way to the reviews; after a review opened over the page it does nothing. */
    override fun onDismiss() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        Router.RouterBuilder().path(RoutePaths.PRODUCT_COMMENTS)
            .bundle(Bundle().apply { putString("ppid", ppid) }).context(this).go()
    }

    /** A tap on the price shows its trend. */
    override fun onPriceAreaClick() {
        Router.RouterBuilder().path(RoutePaths.PRICE_TREND)
            .bundle(Bundle().apply { putString("ppid", ppid) }).context(this).go()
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
        fragment?.scrollToFloor(type)
    }

    override fun onClickBack() = finish()

    override fun onCloseDetail() = finish()

    override fun requestDetail(checkLogin: Boolean, needAnim: Boolean, isSwipe: Boolean) = onRefresh()

    override fun onRefresh() {
        fragment?.load()
    }
}

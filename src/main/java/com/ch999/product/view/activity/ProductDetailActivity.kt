package com.ch999.product.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.AgreementUtil
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.model.BookingHelper
import com.ch999.product.view.fragment.ProductDetailFragment
import com.ch999.product.viewmodel.ProductDetailActivityViewModel
import com.scorpio.mylib.Routers.Router
import routes.RouteModule
import routes.Routes
import routes.RoutePaths

/**
 * The product page: its floors in [ProductDetailFragment], add to cart and buy now below them.
 * Opened by the route "productDetail" (extra ppid) or a product link.
 */
@RouteModule("product")
@Routes(value = ["productDetail", "https://m.shop.example/product/:ppid"])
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
            confirmOrder(it.msg)
        }
        viewModel.resultCollect.observe(this) {
            if (!it.isSucc) return@observe ToastHelper.showToast(this, it.msg)
            ToastHelper.showToast(this, if (it.data.collect) "已收藏" else "已取消收藏")
            fragment?.binding?.bottomBar?.btnCollect?.text = if (it.data.collect) "已收藏" else "收藏"
        }
        viewModel.resultDepositRemind.observe(this) {
            ToastHelper.showToast(this, if (it.isSucc) "到货后将提醒您" else it.msg)
        }
        viewModel.resultRushSaleRecord.observe(this) {
            ToastHelper.showToast(this, if (it.isSucc) "已预约抢购，开抢前提醒您" else it.msg)
        }
        // The customer service answers the link of its chat.
        viewModel.resultYunwuCustomer.observe(this) {
            if (it.isSucc) LinkRouter.routeToUrl(this, it.data) else ToastHelper.showToast(this, it.msg)
        }
    }

    /** The confirm page for the basket lines (ids, comma-separated). */
    fun confirmOrder(ids: String?) {
        Router.RouterBuilder().path("confirmOrder")
            .bundle(Bundle().apply { putString("ids", ids) }).context(this).go()
    }

    /**
     * The fragment's view exists from here: its bottom bar adds to cart and buys (or books, rushes, asks for a
     * reminder, or shows similar products), past the agreement; it also keeps the product and opens the customer service.
     */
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
                    page.soldOut -> viewModel.queryDepositRemind(this, ppid)
                    page.rushStatus == 1 -> viewModel.queryRushSale(this, ppid, null)
                    page.rushStatus == 2 -> page.rushBuy()
                    else -> viewModel.buyNow(this, ppid, null, null, null, 1, null, null, null, null, 0, null, null, null)
                }
            }
        }
        fragment!!.binding.bottomBar.btnCollect.setOnClickListener { confirmAgreement { viewModel.collectProduct(this, ppid) } }
        fragment!!.binding.bottomBar.btnService.setOnClickListener { viewModel.queryYunwuCustomer(this, ppid) }
    }

    /** Whether the floor tap under way has opened a screen (cleared as a tap starts, in confirmAgreement). */
    private var tapOpenedScreen = false

    override fun startActivity(intent: Intent?, options: Bundle?) {
        tapOpenedScreen = true
        super.startActivity(intent, options)
    }

    /**
     * The comment floor is done with a tap (查看更多, or a review's replies opened 500 ms before): it leaves for the
     * reviews, unless the tap has opened a screen already.
     */
    override fun onDismiss() {
        if (tapOpenedScreen) return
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
        tapOpenedScreen = false
        if (!AgreementUtil.isAgreed()) return AgreementUtil.showAgreementDialog(this)
        fragment?.applyAgreement()
        onAgreeCall()
    }

    /** The promotion chips (and the price floor's offers): the promotions with their coupons. */
    override fun showPromotionDialogByChosen(showByEntry: Int, ppid: String?, source: String?) {
        fragment?.showPromotions()
    }

    /** The instalment floor's rule icon: its annotation. */
    override fun showRuleDialog(rule: String) {
        fragment?.show(AlertDialog.Builder(this).setTitle("分期说明").setMessage(rule).setPositiveButton("知道了", null))
    }

    /** The delivery floor's city row: the area picker. */
    override fun onOpenPanel() {
        fragment?.pickArea()
    }

    /** The delivery floor's address row: the user's addresses (or another area). */
    override fun onShowPriceDetail() {
        fragment?.pickAddress()
    }

    /** The chosen floor: the product's skus. */
    override fun onTypeSelected(type: Int, from: String?) {
        fragment?.pickSku()
    }

    /** A package picked: its goods go into the cart. */
    override fun onPackageSelected(goodsPpids: List<String>, selectGroupId: String, index: Int) {
        confirmAgreement {
            goodsPpids.forEach { viewModel.addToCart(this, it, null, null, null, 1, null, null, null, 0, null) }
        }
    }

    /** A type-1 coupon banner closes the dialog the page shows. */
    override fun onHideDialog() {
        fragment?.dialog?.dismiss()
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

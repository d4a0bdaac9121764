package com.ch999.product.view.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ProductDetailListener
import com.ch999.commonModel.ProvinceData
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.request.CommonApi
import com.ch999.jiujibase.request.CouponApi
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.adapter.ProductDetailAdapter
import com.ch999.product.customize.CustomWebView
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDelivery
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProDetailName
import com.ch999.product.data.ProDetailPriceBean
import com.ch999.product.data.ProAfterServiceBean
import com.ch999.product.data.ProChosen
import com.ch999.product.data.ProDetailPromotions
import com.ch999.product.data.ProImgTxtBean
import com.ch999.product.data.ProSaleModel
import com.ch999.product.data.ProductFirstScreenData
import com.ch999.product.data.PromotionCouponBean
import com.ch999.product.data.ShopListData
import com.ch999.product.data.ShowConfigBean
import com.ch999.product.databinding.FragmentProductdetailBinding
import com.ch999.product.databinding.ItemProductDetailPromotionBinding
import com.ch999.product.databinding.ToolbarProductDetailNewBinding
import com.ch999.product.helper.AgreementProductHelper
import com.ch999.product.helper.CouponPopupController
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.helper.ProductDetailDisplayHelper
import com.ch999.product.helper.offerTag
import com.ch999.product.view.activity.ProductDetailActivity
import com.ch999.product.model.BookingHelper
import com.ch999.product.model.ProductDetailModel
import com.ch999.product.viewmodel.CouponExchangeCallback
import com.ch999.product.viewmodel.DetailNoCacheCallback
import com.ch999.product.viewmodel.DetailStaticCallback
import com.ch999.product.viewmodel.GuessYouLikeCallback
import com.ch999.product.viewmodel.ProCityDetailCallback
import com.ch999.product.viewmodel.ProductDetailActivityViewModel
import com.ch999.product.viewmodel.ProductDetailCallback
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel
import com.ch999.product.viewmodel.ProductLiveAddressCallback
import com.ch999.product.viewmodel.ProductSkusCallback
import com.ch999.product.viewmodel.ProductStringCallback
import com.ch999.product.viewmodel.PromotionCouponsCallback
import com.ch999.product.viewmodel.ProvinceListCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

/**
 * The product page's floors: loads the first screen, static, per-city and uncached data, the skus, the
 * image-text pages, the city's stores and the recommendations, fills the floors [ProDetailFloorHelper] keeps
 * and shows them through [ProductDetailAdapter]; the dialogs its floors open (promotions, areas, addresses, skus).
 */
class ProductDetailFragment : Fragment() {
    private val viewModel by lazy { ViewModelProvider(this)[ProductDetailFragmentViewModel::class.java] }
    private val activityViewModel by lazy { ViewModelProvider(requireActivity())[ProductDetailActivityViewModel::class.java] }
    private val model = ProductDetailModel()
    lateinit var floorHelper: ProDetailFloorHelper
    lateinit var adapter: ProductDetailAdapter
    private val ppid get() = requireArguments().getString("ppid").orEmpty()
    private val mainImgFloor by lazy {
        ProDetailFloorBean(ProDetailFloorType.FLOOR_MAIN_IMG.value, listOfNotNull(arguments?.getString("imagePath")))
    }

    lateinit var binding: FragmentProductdetailBinding
    private val displayHelper = ProductDetailDisplayHelper()
    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        floorHelper = ProDetailFloorHelper(requireActivity() as ProDetailFloorHelper.FloorCallback)
        adapter = ProductDetailAdapter(floorHelper, CustomWebView(requireContext()), CustomWebView(requireContext()))
        binding = FragmentProductdetailBinding.inflate(inflater, container, false)
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Below the first screen the anchor tabs show, the tab of the floor at the top marked.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = layoutManager.findFirstVisibleItemPosition()
                val type = adapter.data.getOrNull(first)?.itemType ?: return
                displayHelper.updateFloatAnchor(first > 0, recyclerView.scrollState, binding, type, true)
                // The last card shown: the next page of the waterfall.
                if (!waterfallOver && !waterfallLoading && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    waterfallLoading = true
                    activityViewModel.loadWaterfallProducts(requireContext(), ppid, waterfallPage + 1)
                }
            }
        })
        val anchors = binding.floatAnchor
        mapOf(
            anchors.itemProduct to ProDetailFloorType.FLOOR_MAIN_IMG, anchors.itemDeliver to ProDetailFloorType.FLOOR_DELIVERY,
            anchors.itemAppraise to ProDetailFloorType.FLOOR_COMMENT, anchors.itemParam to ProDetailFloorType.FLOOR_PARAMS,
            anchors.itemDetail to ProDetailFloorType.FLOOR_IMG_TXT, anchors.itemAfter to ProDetailFloorType.FLOOR_AFTER_SERVICE,
        ).forEach { (tab, floor) -> tab.setOnClickListener { scrollToFloor(floor.value) } }
        return binding.root
    }

    /** Brings the floor of the type to the top of the list (a hidden floor stays where it is). */
    fun scrollToFloor(type: Int) {
        val position = adapter.data.indexOfFirst { it.itemType == type && it.visible }
        if (position >= 0) layoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.staticLiveData.observe(viewLifecycleOwner) {
            if (it.isSucc) apply(floorHelper.getStaticFloorData(false, false, false, selectedShop, it.data))
        }
        viewModel.proCityDetailData.observe(viewLifecycleOwner) {
            if (!it.isSucc) return@observe
            apply(floorHelper.getCityDetailFloorData(false, it.data))
            // The package floor's holder keeps the list it first binds: the list is filled in place.
            val packages = it.data.packages.orEmpty()
            floor(ProDetailFloorType.FLOOR_RECOMMEND_PKG)?.apply {
                @Suppress("UNCHECKED_CAST")
                (data as ArrayList<Any>).apply { clear(); addAll(packages) }
                visible = packages.isNotEmpty()
            }
            show()
        }
        viewModel.noCacheLiveData.observe(viewLifecycleOwner) {
            // The uncached part answers for a product still on sale; without it the product is gone.
            invalidProduct = !it.isSucc
            showBuyBar(if (it.isSucc) it.data else null)
            if (!it.isSucc) return@observe
            val entity = it.data
            val data = floorHelper.getNoCacheFloorData(entity)
            data[ProDetailFloorType.FLOOR_PRICE.value] =
                Pair(ProDetailPriceBean(entity, entity.price, marketPrice = entity.marketPrice, currentPrice = entity.price), true)
            // The address rows need the city's stock under them (the floor binds the city's without an address picked).
            delivery()?.apply { cityStock = entity.cityStock; addressStock = addresses.takeIf { cityStock != null } }
            data[ProDetailFloorType.FLOOR_DELIVERY.value] = Pair(null, entity.cityStock != null)
            val used = entity.secondHand?.list.orEmpty()
            data[ProDetailFloorType.FLOOR_SEC_HAND.value] =
                Pair(ProSaleModel(used, ProSaleModel.SaleModel(entity.secondHand?.title)), used.isNotEmpty())
            apply(data)
        }
        // The image-text and after-sale pages.
        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            apply(mapOf(
                ProDetailFloorType.FLOOR_IMG_TXT.value to Pair(ProImgTxtBean(it.introduction), null),
                ProDetailFloorType.FLOOR_AFTER_SERVICE.value to Pair(ProAfterServiceBean(it.afterService), null),
            ))
        }
        // The product's skus: the chosen floor names the one shown, a tap on it offers the others.
        viewModel.productSkusData.observe(viewLifecycleOwner) {
            skus = if (it.isSucc) it.data.orEmpty() else emptyList()
            val chosen = skus.firstOrNull { sku -> sku.ppid == ppid }?.name
            apply(mapOf(ProDetailFloorType.FLOOR_CHOSEN.value to Pair(ProChosen(chosen), null)))
        }
        // The first page of the products recommended with this one opens the waterfall under the floors.
        viewModel.guessYouLikeData.observe(viewLifecycleOwner) {
            val like = it ?: return@observe
            waterfall.clear()
            if (like.list.isNullOrEmpty()) return@observe
            waterfall += ProDetailFloorBean(ProDetailFloorType.FLOOR_WATERFALL_TITLE.value, null)
            waterfall += like.list.map { item -> ProDetailFloorBean(ProDetailFloorType.FLOOR_WATERFALL.value, item) }
            waterfallPage = 1
            waterfallOver = like.isOver
            show()
        }
        activityViewModel.recommendWaterfall.observe(viewLifecycleOwner) {
            waterfallLoading = false
            val (over, floors) = it ?: return@observe
            waterfallPage++
            waterfallOver = over
            waterfall += floors
            show()
        }
        viewModel.promotionCouponsData.observe(viewLifecycleOwner) {
            promotionCoupons = it.getOrNull().orEmpty()
            showCoupons()
        }
        // A coupon taken in the promotion dialog: its row says so.
        viewModel.couponLiveData.observe(viewLifecycleOwner) {
            it.onSuccess { showCoupons() }.onFailure { e -> ToastHelper.showToast(requireContext(), e.message) }
        }
        viewModel.provinceListData.observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            pickCity(it["data"] as List<ProvinceData>?)
        }
        // A running flash sale bought: the basket line goes to the confirm page.
        viewModel.productStringData.observe(viewLifecycleOwner) {
            if (it.isSucc) (requireActivity() as ProductDetailActivity).confirmOrder(it.data)
            else ToastHelper.showToast(requireContext(), it.msg)
        }
        activityViewModel.diyBasketCountResult.observe(viewLifecycleOwner) {
            if (it.isSucc) ToolbarProductDetailNewBinding.bind(binding.toolbarNew.getChildAt(0)).tvShopCount.text = it.data.count.toString()
        }
        // The coupon recommended in the product's category slides in; taking it asks for its code.
        couponPopup = CouponPopupController(binding.couponPopup) { ruleCode ->
            activityViewModel.requestCouponCode(requireContext(), ruleCode)
        }
        activityViewModel.resultRecommendCoupon.observe(viewLifecycleOwner) {
            if (!it.isSucc) return@observe
            binding.couponPopup.root.visibility = View.VISIBLE
            couponPopup.showCoupon(it.data)
        }
        activityViewModel.resultGetCouponCode.observe(viewLifecycleOwner) {
            ToastHelper.showToast(requireContext(), if (it.isSucc) "领取成功" else it.msg)
        }
        // A live room showing the product: the floating bar opens it through its link.
        viewModel.liveAddressData.observe(viewLifecycleOwner) {
            val link = it.data?.link
            if (!it.isSucc || link.isNullOrEmpty()) return@observe
            binding.floatingBar.setOnClickListener { LinkRouter.routeToUrl(requireContext(), link) }
            displayHelper.toggleFloatingBar(requireContext(), true, binding)
        }
        load()
    }

    /** The product is gone: the buy button offers similar products. */
    var invalidProduct = false
    /** The city's stock when the product is to be booked, not bought. */
    var bookingStock: DetailNoCacheEntity.CityStockBean? = null
    private val bookingHelper = BookingHelper()

    /** Sold out in the city, not to be booked: the buy button asks to be told when it arrives. */
    var soldOut = false
    /** The flash sale's state: 1 not started (the buy button keeps a rush record), 2 running (it rushes), else 0. */
    var rushStatus = 0

    /** The bottom bar for the product's state: buy, book (the booking text), rush, be reminded or see similar products. */
    private fun showBuyBar(entity: DetailNoCacheEntity?) {
        val bar = binding.bottomBar
        val cityStock = entity?.cityStock
        bookingStock = cityStock?.takeIf { it.isDepositOrAppointment && !it.isIsDeposit }
        soldOut = bookingStock == null && cityStock?.status == 3
        rushStatus = entity?.limitbuy?.takeIf { it.isSetLimit && !soldOut }?.statusCode ?: 0
        bar.btnBuyNow.text = bookingStock?.let { bookingHelper.getBookingMsg(it) } ?: when {
            soldOut -> "到货提醒"
            rushStatus == 1 -> "预约抢购"
            rushStatus == 2 -> "立即抢购"
            else -> "立即购买"
        }
        val showBar = ProductDetailListener { displayHelper.toggleBottomBar(requireContext(), true, binding, binding.bottView) }
        displayHelper.configureBuyButtons(invalidProduct, false, bar.btnAddCart, bar.btnBuyNow, showBar)
        showBar.onProductStateChanged()
    }

    /** Loads every part of the page again, the floors reset first. */
    fun load() {
        val context = requireContext()
        val cityId = BaseInfo.getInstance(context).info.cityId
        loadedCityId = cityId
        floorHelper.resetFloors()
        floorHelper.getAllFloors().firstOrNull { it.itemType == ProDetailFloorType.FLOOR_PRO_NAME.value }
            ?.data = ProDetailName(arguments?.getString("name"))
        // The package floor shows once its packages are in (its holder keeps the list of its first bind).
        floor(ProDetailFloorType.FLOOR_RECOMMEND_PKG)?.visible = false
        addresses = null
        delivery()?.apply { cityStock = null; addressStock = null }
        waterfall.clear()
        waterfallPage = 1
        waterfallOver = true
        show()
        model.getShowConfig(context, object : JsonResponseCallback2<List<ShowConfigBean?>?>(context) {
            override fun onSucc(data: List<ShowConfigBean?>?, extraData: String?, extraMsg: String?, id: Int) {
                floorHelper.applyConfigs(data.orEmpty().filterNotNull())
                show()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {}
        })
        model.getFirstScreen(context, ppid, cityId, object : JsonResponseCallback2<ProductFirstScreenData>(context) {
            override fun onSucc(data: ProductFirstScreenData, extraData: String?, extraMsg: String?, id: Int) {
                // A page opened by a link has no name yet: the answer's.
                apply(floorHelper.getFirstScreenFloorData(data).apply {
                    if (!data.name.isNullOrEmpty()) put(ProDetailFloorType.FLOOR_PRO_NAME.value, Pair(ProDetailName(data.name), true))
                })
                if (data.cid > 0) activityViewModel.loadRecommendCoupon(context, data.cid)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {}
        })
        model.getDetailStatic(context, ppid, null, DetailStaticCallback(context, viewModel, ResponseParser()))
        model.getProductCityDetail(context, ppid, null, null, cityId, null, ProCityDetailCallback(context, viewModel, ResponseParser()))
        model.getLiveAddress(context, ppid, ProductLiveAddressCallback(context, viewModel, ResponseParser()))
        model.getDetailNoCache(context, ppid, cityId, null, null, null, null,
            DetailNoCacheCallback(context, viewModel, ppid, ResponseParser()))
        model.getDetailIntroduction(context, ppid, null, null, ProductDetailCallback(context, viewModel, ResponseParser()))
        model.getSkus(context, ppid, null, cityText(cityId), ProductSkusCallback(context, viewModel, ResponseParser()))
        model.getRecommendProducts(context, ppid, 1, GuessYouLikeCallback(context, viewModel, ResponseParser()))
        loadStores(cityId)
        if (CommonUtils.isLogin(context)) activityViewModel.loadDiyBasketCount(context)
        applyAgreement()
    }

    private fun cityText(cityId: Int) = if (cityId == 0) "" else cityId.toString()

    private fun floor(type: ProDetailFloorType) = floorHelper.getAllFloors().firstOrNull { it.itemType == type.value }

    private fun delivery() = floor(ProDetailFloorType.FLOOR_DELIVERY)?.data as? ProDelivery

    /** The store picked for the nearby-store floor (the first of the city's stores holding the product, else the first). */
    private var selectedShop: DetailNoCacheEntity.ShopStockBean.ShopListBean? = null
    /** The city the page was loaded for: coming back to another one (the city picker) loads it again. */
    private var loadedCityId: Int? = null
    /** The stock at the signed-in user's addresses. */
    private var addresses: List<DetailNoCacheEntity.AddressStockBean>? = null
    private var skus = emptyList<ProductSkusBean>()
    private var promotionCoupons = emptyList<PromotionCouponBean>()
    /** The coupon rows of the open promotion dialog. */
    private var couponRows: LinearLayout? = null
    /** The dialog the page shows (onHideDialog closes it). */
    var dialog: Dialog? = null
    private val waterfall = mutableListOf<ProDetailFloorBean>()
    private var waterfallPage = 1
    private var waterfallOver = true
    private var waterfallLoading = false
    private val agreementHelper = AgreementProductHelper()
    private lateinit var couponPopup: CouponPopupController

    /**
     * The city's stores holding the product and, for a signed-in user, the stock at his addresses; then when the
     * stores can be picked up from, the first one holding the product, else the first, shown in the nearby-store floor.
     */
    private fun loadStores(cityId: Int) {
        val context = requireContext()
        val params = mapOf("ppid" to ppid, "cityId" to cityText(cityId))
        model.getShopStock(context, params, null, object : ResultCallback<ShopListData?>(context, ResponseParser()) {
            override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                val stock = response as ShopListData
                addresses = stock.addressStock
                delivery()?.apply { addressStock = addresses.takeIf { cityStock != null } }
                show()
                val ids = stock.list.orEmpty().map { it.id.toString() }
                if (ids.isEmpty()) return showShop(null)
                model.getLogisticsShopStock(context, params, ids,
                    object : ResultCallback<MutableList<DetailNoCacheEntity.ShopStockBean.ShopListBean>>(context, ResponseParser()) {
                        @Suppress("UNCHECKED_CAST")
                        override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) =
                            showShop((response as List<DetailNoCacheEntity.ShopStockBean.ShopListBean>).firstHolding())

                        override fun onError(call: Call, e: Exception, id: Int) = showShop(stock.list?.firstHolding())
                    })
            }

            override fun onError(call: Call, e: Exception, id: Int) {}
        })
    }

    /** The first store holding the product (status 1), else the first. */
    private fun List<DetailNoCacheEntity.ShopStockBean.ShopListBean>.firstHolding() = firstOrNull { it.status == 1 } ?: firstOrNull()

    private fun showShop(shop: DetailNoCacheEntity.ShopStockBean.ShopListBean?) {
        selectedShop = shop
        apply(mapOf(ProDetailFloorType.FLOOR_STORE.value to Pair(shop ?: DetailNoCacheEntity.ShopStockBean.ShopListBean(), null)))
    }

    override fun onResume() {
        super.onResume()
        val cityId = BaseInfo.getInstance(requireContext()).info.cityId
        if (loadedCityId != null && cityId != loadedCityId) load() else applyAgreement()
    }

    /**
     * Before the agreement the page shows its basic view (the product temp, its modules collapsed; a tap asks for
     * the agreement) and no cart; once agreed the temp goes and the cart shows.
     */
    fun applyAgreement() {
        val temp = binding.productTemp.root
        if (!AgreementProductHelper.agreeMent) temp.visibility = View.VISIBLE
        agreementHelper.handleProductTemp(temp) { temp.visibility = View.GONE }
        agreementHelper.updateToolbarVisibility(binding.toolbar, binding.toolbarNew)
    }

    /** Shows the dialog as the page's open one. */
    fun show(builder: AlertDialog.Builder): Dialog = builder.show().also { dialog = it }

    /** The promotion chips' dialog: the floor's promotions, then the coupons each offers (taken here). */
    fun showPromotions() {
        val context = requireContext()
        val promotions = floor(ProDetailFloorType.FLOOR_PROMOTION_TAGS)?.data as? ProDetailPromotions ?: return
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        ItemProductDetailPromotionBinding.inflate(layoutInflater, content, true)
            .offerTag(promotions.promotions, promotions.pointExchangeCoupon, ppid)
        promotions.promotions.orEmpty().forEach { content.addView(TextView(context).apply { text = it.title }) }
        couponRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(couponRows)
        promotionCoupons = emptyList()
        show(AlertDialog.Builder(context).setTitle("优惠").setView(content).setOnDismissListener { couponRows = null })
        val ids = promotions.promotions.orEmpty().mapNotNull { it.id }
        if (ids.isNotEmpty()) model.getPromotionCoupons(context, "v1", ids.joinToString(","), PromotionCouponsCallback(context, viewModel))
    }

    private fun showCoupons() {
        val rows = couponRows ?: return
        rows.removeAllViews()
        promotionCoupons.forEach { group ->
            group.couponList.orEmpty().forEach { coupon ->
                rows.addView(TextView(requireContext()).apply {
                    text = "${group.title ?: ""} ${coupon.title ?: ""}  ${if (coupon.isUserReceive) "已领取" else "领取"}"
                    if (!coupon.isUserReceive) setOnClickListener {
                        CouponApi().exchangeMemberCoupon(context, coupon.id, "productDetail",
                            CouponExchangeCallback(context, viewModel, coupon, ResponseParser()))
                    }
                })
            }
        }
    }

    /** The area picker of the delivery floor: the provinces, then a province's cities; a city picked loads the page for it. */
    fun pickArea() {
        CommonApi().getAllAreaTree(requireContext(), 1, ProvinceListCallback(requireContext(), viewModel, null, 0, ResponseParser()))
    }

    private fun pickCity(provinces: List<ProvinceData>?) {
        if (provinces.isNullOrEmpty()) return
        show(AlertDialog.Builder(requireContext()).setTitle("选择省份").setItems(provinces.map { it.name }.toTypedArray()) { _, p ->
            val cities = provinces[p].children.orEmpty()
            show(AlertDialog.Builder(requireContext()).setTitle("选择城市").setItems(cities.map { it.name }.toTypedArray()) { _, c ->
                BaseInfo.getInstance(requireContext()).update("locationStoreCityId", cities[c].id)
                BaseInfo.getInstance(requireContext()).update("locationStoreCityName", cities[c].name)
                delivery()?.selectedAddrIndex = -1
                load()
            })
        })
    }

    /** The address rows of the delivery floor: the user's addresses (the one picked kept as his way of getting orders) or another area. */
    fun pickAddress() {
        val delivery = delivery() ?: return
        val addresses = delivery.addressStock.orEmpty()
        val items = addresses.map { "${it.cityName ?: ""}${it.address ?: ""}" } + "选择其他地区"
        show(AlertDialog.Builder(requireContext()).setTitle("配送至").setItems(items.toTypedArray()) { _, i ->
            if (i == addresses.size) return@setItems pickArea()
            delivery.selectedAddrIndex = i
            show()
            activityViewModel.requestStoreStock(requireContext(), 1, addresses[i].id.orEmpty(), selectedShop?.id?.toString().orEmpty())
        })
    }

    /** The chosen floor's skus; another one picked opens its page. */
    fun pickSku() {
        show(AlertDialog.Builder(requireContext()).setTitle("选择规格")
            .setItems(skus.map { "${it.name} ¥${it.price}" }.toTypedArray()) { _, i ->
                if (skus[i].ppid != ppid) ProductJumper.jumpToProduct(requireContext(), skus[i].ppid, null, skus[i].name, skus[i].price, "chosen")
            })
    }

    /** Buys one of the product in its running flash sale. */
    fun rushBuy() {
        model.rushBuy(requireContext(), ppid, null, null, 1, null, ProductStringCallback(requireContext(), viewModel))
    }

    /** Puts each floor's data and visibility in place (null keeps what it has), then shows them. */
    private fun apply(data: Map<Int, Pair<Any?, Boolean?>>) {
        floorHelper.getAllFloors().forEach { floor ->
            val (value, visible) = data[floor.itemType] ?: return@forEach
            if (value != null) floor.data = value
            if (visible != null) floor.visible = visible
            floor.ppid = ppid
        }
        show()
    }

    private fun show() {
        if (isAdded) adapter.setList(listOf(mainImgFloor) + floorHelper.getAllFloors() + waterfall.onEach { it.ppid = ppid })
    }
}

package com.ch999.product.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ProductDetailListener
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.adapter.ProductDetailAdapter
import com.ch999.product.customize.CustomWebView
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDelivery
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProDetailName
import com.ch999.product.data.ProDetailPriceBean
import com.ch999.product.data.ProductFirstScreenData
import com.ch999.product.data.ShowConfigBean
import com.ch999.product.databinding.FragmentProductdetailBinding
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.helper.ProductDetailDisplayHelper
import com.ch999.product.model.BookingHelper
import com.ch999.product.model.ProductDetailModel
import com.ch999.product.viewmodel.DetailNoCacheCallback
import com.ch999.product.viewmodel.DetailStaticCallback
import com.ch999.product.viewmodel.ProCityDetailCallback
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel
import com.ch999.product.viewmodel.ProductLiveAddressCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

/**
 * The product page's floors: loads the first screen, static, per-city and uncached data, fills the
 * floors [ProDetailFloorHelper] keeps and shows them through [ProductDetailAdapter].
 */
class ProductDetailFragment : Fragment() {
    private val viewModel by lazy { ViewModelProvider(this)[ProductDetailFragmentViewModel::class.java] }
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
            if (it.isSucc) apply(floorHelper.getStaticFloorData(false, false, false, null, it.data))
        }
        viewModel.proCityDetailData.observe(viewLifecycleOwner) {
            if (it.isSucc) apply(floorHelper.getCityDetailFloorData(false, it.data))
        }
        viewModel.noCacheLiveData.observe(viewLifecycleOwner) {
            // The uncached part answers for a product still on sale; without it the product is gone.
            invalidProduct = !it.isSucc
            showBuyBar(if (it.isSucc) it.data.cityStock else null)
            if (!it.isSucc) return@observe
            val entity = it.data
            val data = floorHelper.getNoCacheFloorData(entity)
            data[ProDetailFloorType.FLOOR_PRICE.value] =
                Pair(ProDetailPriceBean(entity, entity.price, currentPrice = entity.price), true)
            data[ProDetailFloorType.FLOOR_DELIVERY.value] = Pair(ProDelivery(entity.cityStock), entity.cityStock != null)
            apply(data)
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

    /** The bottom bar for the product's state: buy, book (the booking text) or see similar products. */
    private fun showBuyBar(cityStock: DetailNoCacheEntity.CityStockBean?) {
        val bar = binding.bottomBar
        bookingStock = cityStock?.takeIf { it.isDepositOrAppointment && !it.isIsDeposit }
        bar.btnBuyNow.text = bookingStock?.let { bookingHelper.getBookingMsg(it) } ?: "立即购买"
        val showBar = ProductDetailListener { displayHelper.toggleBottomBar(requireContext(), true, binding, binding.bottView) }
        displayHelper.configureBuyButtons(invalidProduct, false, bar.btnAddCart, bar.btnBuyNow, showBar)
        showBar.onProductStateChanged()
    }

    /** Loads every part of the page again, the floors reset first. */
    fun load() {
        val context = requireContext()
        val cityId = BaseInfo.getInstance(context).info.cityId
        floorHelper.resetFloors()
        floorHelper.getAllFloors().firstOrNull { it.itemType == ProDetailFloorType.FLOOR_PRO_NAME.value }
            ?.data = ProDetailName(arguments?.getString("name"))
        show()
        model.getShowConfig(context, object : JsonResponseCallback2<List<ShowConfigBean?>?>(context) {
            override fun onSucc(data: List<ShowConfigBean?>?, extraData: String?, extraMsg: String?, id: Int) {
                floorHelper.applyConfigs(data.orEmpty().filterNotNull())
                show()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {}
        })
        model.getFirstScreen(context, ppid, cityId, object : JsonResponseCallback2<ProductFirstScreenData>(context) {
            override fun onSucc(data: ProductFirstScreenData, extraData: String?, extraMsg: String?, id: Int) =
                apply(floorHelper.getFirstScreenFloorData(data))

            override fun onError(call: Call?, e: Exception?, id: Int) {}
        })
        model.getDetailStatic(context, ppid, null, DetailStaticCallback(context, viewModel, ResponseParser()))
        model.getProductCityDetail(context, ppid, null, null, cityId, null, ProCityDetailCallback(context, viewModel, ResponseParser()))
        model.getLiveAddress(context, ppid, ProductLiveAddressCallback(context, viewModel, ResponseParser()))
        model.getDetailNoCache(context, ppid, cityId, null, null, null, null,
            DetailNoCacheCallback(context, viewModel, ppid, ResponseParser()))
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
        if (isAdded) adapter.setList(listOf(mainImgFloor) + floorHelper.getAllFloors())
    }
}

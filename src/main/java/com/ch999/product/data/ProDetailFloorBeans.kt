package com.ch999.product.data

// The data of the product page's floors that are built on the client from the loaded parts.

/** The price floor: the uncached entity plus the prices chosen for the current SKU/package. */
class ProDetailPriceBean(
    var noCacheEntity: DetailNoCacheEntity? = null,
    var priceText: String? = null,
    var marketPrice: String? = null,
    var currentPrice: String? = null,
    var priceForOtherPkg: String? = null,
    var priceBgImg: String? = null,
    var priceBgLink: String? = null,
    var discountPriceForOtherPkg: Double? = null,
    var discountAfterPrice: DetailNoCacheEntity.DiscountAfterPriceBean? = null,
    var hasSelectedPpid: Boolean = false,
    var isAppIsFavorPrice: Boolean = false,
)

/** The promotion tags floor. */
class ProDetailPromotions(
    var promotions: List<ProCityDetailEntity.PromotionsBean>? = null,
    var pointExchangeCoupon: PointExchangeCoupon? = null,
) {
    fun isDataEmpty() = promotions.isNullOrEmpty() && pointExchangeCoupon?.couponList.isNullOrEmpty()
}

/** Coupons that can be had for points. */
class PointExchangeCoupon(var maxCoupon: String? = null, var couponList: List<CouponBean>? = null) {
    class CouponBean(var confId: String = "")
}

/** The warranty floor: shown when there is a repair quotation or a warranty list. */
class ProWarranty(var maintenanceQuotationBO: DetailStaticEntity.MaintenanceQuotationBean? = null, var afterSaleWarranty: ArrayList<DetailStaticEntity.ServiceContentBean>? = null) {
    fun isVisible() = maintenanceQuotationBO != null || !afterSaleWarranty.isNullOrEmpty()
}

/** The delivery floor; showLogistics follows the "logistics-text" show-config. */
class ProDelivery(
    var cityStock: DetailNoCacheEntity.CityStockBean? = null,
    var isAddrUpdating: Boolean = false,
    var isFormOrderConfirm: Boolean = false,
    var selectedAddrIndex: Int = -1,
    var showLogistics: Boolean = true,
    var addressStock: List<DetailNoCacheEntity.AddressStockBean>? = null,
)

/** The repair-site floor. */
class ProMaintainStationBean(
    var brandServiceBo2: DetailNoCacheEntity.BrandServiceBoBean? = null,
    var maintainStation: DetailNoCacheEntity.MaintainStationBean? = null,
)

/** The second-hand alternatives floor. */
class ProSaleModel(private val dataList: List<Any> = emptyList(), var saleModel: SaleModel? = null) {
    fun getDataList() = dataList

    class SaleModel(private val specialTitle: String? = null) {
        fun getSpecialTitle() = specialTitle
    }

    /** One second-hand offer. */
    class Item(var title: String? = null, var price: String? = null, var link: String? = null)
}

/** The name floor. */
class ProDetailName(var name: String? = null)

/** The compare/favourite actions floor. */
class ProActions

/** The chosen SKU floor. */
class ProChosen(var text: String? = null)

/** The parameters, image-text and after-sale floors. */
class ProParamsDetailBean

class ProImgTxtBean(var url: String? = null)

class ProAfterServiceBean(var url: String? = null)

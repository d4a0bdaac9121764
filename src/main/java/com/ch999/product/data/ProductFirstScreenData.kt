package com.ch999.product.data

/** The first screen of the product page (nc/products/getFirstScreen/v1). */
class ProductFirstScreenData(
    var name: String? = null,
    /** The product's category: the page's recommended coupon is the category's. */
    var cid: Int = 0,
    var dynamicAdSlot: ProDetailCouponAdBean? = null,
    var productAd: ProCityDetailEntity.ProductAdBean? = null,
    var promotions: List<ProCityDetailEntity.PromotionsBean>? = null,
    var pointExchangeCoupon: PointExchangeCoupon? = null,
    var profile: ProCityDetailEntity.ProfileBean? = null,
    var rank: RankBean? = null,
    var reminder: String? = null,
    var isMobile: Boolean = false,
    var params: List<DetailStaticEntity.ParamsBean>? = null,
    var tradeIn: DetailNoCacheEntity.TradeInBean? = null,
    var instalment: ProCityDetailEntity.InstalmentBean? = null,
) {
    class RankBean(var text: String? = null, var link: String? = null)
}

package com.ch999.product.data

/** A group of coupons offered on the product page (getProductPromotionCoupons). */
class PromotionCouponBean(var title: String? = null, var couponList: List<CouponListEntity>? = null) {
    class CouponListEntity(
        var id: String? = null,
        var title: String? = null,
        var code: String? = null,
        var isUserReceive: Boolean = false,
    )
}

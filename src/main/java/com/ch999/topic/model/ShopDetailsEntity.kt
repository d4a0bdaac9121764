/*
 * Five integer constants, 1 to 5, tag section kinds such as branch info, coupons and customer
 * service.
 */
package com.ch999.topic.model

class ShopDetailsEntity {
    companion object{
        const val NATIVE_TYPE = 1    // 网点信息
        const val COUPONS_TYPE = 2   // 可领优惠券
        const val SHOP_HISTORY = 3   // 商家介绍
        const val SHOP_IMG_COMMENT = 4   // 经销等级、晒图、好评、差评
        const val CUSTOMER_SERVICE = 5   // 客服
    }
}

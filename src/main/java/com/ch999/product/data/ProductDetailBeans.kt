package com.ch999.product.data

// Answers of the product page's other requests.

/** cc/products/detailIntroduction/v2: the image-text and after-sale pages. */
class ProductDetailDetailEntity(var introduction: String? = null, var afterService: String? = null)

/** live/getLiveAddress/v2: the live room showing the product, if any. */
class ProductLiveAddress(var roomId: String? = null, var link: String? = null)

/** A gift's stock in a store (nc/staffMode/giftStock/v1). */
class ProDetailGiftStock(var ppid: String? = null, var name: String? = null, var count: Int = 0)

/** youhuima/getRecommendCoupon/v1: a coupon offered on the page; ruleCode claims it. */
class ProductRecommendCoupon(var ruleCode: String? = null, var title: String? = null, var content: String? = null)

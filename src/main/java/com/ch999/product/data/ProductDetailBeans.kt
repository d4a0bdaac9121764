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

/** products/collectGoods/v1: whether the product is now kept; localPPid is set on the client. */
class ProductCollectResultBean(var collect: Boolean = false, var localPPid: String? = null)

/** querecord/addDepositRemind/v1. */
class DepositRemindBean(var id: String? = null)

/** cc/products/changeSpec/v1: the product page of another SKU. */
class ProductSpecEntity(var ppid: String? = null)

/** sc/products/getBarcodes/v1: a barcode of the product. */
class ProductDetailBarCodeItem(var barCode: String? = null)

/** productRank/getPartsList/v4: parts and services sold with the product. */
class ProductPartsAndServices(var parts: List<Any>? = null, var services: List<Any>? = null)

/** nc/products/getShopStock/v2: stores holding the product. */
class ShopListData(
    var list: List<DetailNoCacheEntity.ShopStockBean.ShopListBean>? = null,
    /** The stock at each of the signed-in user's addresses. */
    var addressStock: List<DetailNoCacheEntity.AddressStockBean>? = null,
)

/** nocache/recommend/waterfallFlow/products/v1: one page of the similar-products waterfall. */
class ProductWaterFallResult(var current: Int = 0, var records: List<ProductWaterFallBean> = emptyList())

class ProductWaterFallBean(var ppid: String = "", var isDajiangProduct: Boolean = false)

// Staff mode answers (nc/products/getStaffMode/…).
class ProDetailStaffModeBean(var areaId: String? = null)

class ProDetailCostPrice(var costPrice: String? = null)

class ProDetailStockStore(var areaId: String? = null, var count: Int = 0)

class ProDetailStockIng(var areaId: String? = null, var count: Int = 0)

class ProDetailWholeStock(var count: Int = 0)

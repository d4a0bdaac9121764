package com.ch999.product.data

/** product/demoPhone/detail/v1: a demo phone's name, selling points and colour SKUs. */
class ShowPlayNewBean(
    var name: String? = null,
    var sellPoint: String? = null,
    var skuColor: SkuColor? = null
) {
    class SkuColor(var list: List<Item>? = null)

    /** A colour; value is the SKU's ppid. */
    class Item(var value: String? = null, var name: String? = null, var selected: Boolean = false)
}

/** A ShowPlayNewBean kept for a day, stamped with the cache version it was saved under. */
class ShowPlayNewBeanCache(var date: String, var version: Int, var bean: ShowPlayNewBean)

/** product/demoPhone/price/v1. */
class ShowPlayPriceBean(var price: String? = null, var memberPrice: String? = null)

/** product/demoPhone/image/v1. */
class ShowPlayResourceBean(var images: List<String>? = null)

/** The demo device's registration (act=MoblieMockupVerification): its store and the product it shows. */
class ShowPlayVerifyBean(
    var shopId: String? = null,
    var area: String? = null,
    var areaId: String? = null,
    var ppid: String? = null
)

/** products/goodsInfoApp/v1: what the demo device shows of a product. */
class GoodsInfoApp(var ppid: String? = null, var name: String? = null, var price: String? = null)

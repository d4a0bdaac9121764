package com.ch999.product.detail.staffmode.model.data

/** The packages a product is sold in (staff view). */
class ProductPackageData(var list: List<Package>? = null) {
    class Package(var name: String? = null, var price: String? = null)
}

/** The reasons a staff member can pick when registering a lost sale. */
class ProductLostTagListData(var list: List<Tag>? = null) {
    class Tag(var id: Int = 0, var name: String? = null)
}

package com.ch999.topic.model

/** A store the user visits often (store/alwaysStores/v1); serviceStr is the joined service tags. */
class AlwaysStoreData(
    var id: String? = null,
    var name: String? = null,
    var address: String? = null,
    var service: List<String>? = null,
    var serviceStr: String? = null
)

/** A city that has topics (topic/cityList/v1). */
class TopicCityData(var cityId: String? = null, var name: String? = null)

/** A hot city of the picker (area/hotCities/v1). */
class HotClitys(var cityId: String? = null, var name: String? = null)

/** A city near a point (area/searchCities/v1). */
class SearchCityBean(var cityId: String? = null, var name: String? = null, var distance: Long = 0)

/** The topic area of a city and region (topic/area/v1). */
class TopicAreaIdData(var areaId: String? = null)

/** Stores found by a search (store/search/v1). */
class StoreSearchData(var list: List<AlwaysStoreData>? = null)

/** A topic form's definition (topic/form/v1). */
class FrameData(var id: String? = null, var title: String? = null, var content: String? = null)

/** Where a store is (store/location/v1). */
class ShopLocationInfoBean(
    var storeId: String? = null,
    var name: String? = null,
    var address: String? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0
)

/** A page of a store's photo comments (store/picComments/v1). */
class ShopPicCommentsBean(var list: List<ShopdetailData.CommentBean>? = null, var total: Int = 0)

/** A store's page (store/detail/v1) and its parts. */
class ShopdetailData(
    var id: String? = null,
    var name: String? = null,
    var address: String? = null,
    var hours: String? = null
) {
    class CommentBean(
        var avator: String? = null,
        var mobile: String? = null,
        var icon: String? = null,
        var timeDesc: String? = null,
        var des: String? = null
    )

    /** The comment summary: level, good and bad counts. */
    class ShopCommentBean(var level: String? = null, var good: Int = 0, var bad: Int = 0)

    /** One line of the store's history (read by fastjson, which needs the no-argument constructor). */
    class HistoryBean {
        var year: String? = null
        var content: String? = null
    }

    class CouponListBean(var list: List<CouponBean>? = null)

    class CouponBean(var ruleCode: String? = null, var name: String? = null)
}

/** A topic or activity article (topic/detail/v1) with its products. */
class TopicActDetailsData(
    var id: String? = null,
    var title: String? = null,
    var content: String? = null,
    var moreproduct: MoreProduct? = null
) {
    class MoreProduct(var product: List<Product>? = null)

    class Product(var ppid: String? = null, var name: String? = null, var price: String? = null)
}

/** A topic's comments (topic/comments/v1). */
class TopicCommData(var list: List<CommentEntity>? = null) {
    class CommentEntity(var id: String? = null, var userName: String? = null, var comment: String? = null, var imgUrl: String? = null)
}

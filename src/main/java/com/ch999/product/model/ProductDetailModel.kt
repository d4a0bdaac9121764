/*
 * Builds and sends the network requests behind a product detail screen, covering product data,
 * stock, coupons, recommendations, buying and staff-only lookups. Each method makes one
 * HttpRequest to ApiUrl.baseUrl() plus a fixed path, adds its query, form or JSON parameters, tags
 * it with the given Context and passes the caller's callback to execute. The class holds no
 * fields, so calls share no state and can be made in any order. Every method returns Unit, and
 * results reach the caller only through the callback.
 */
package com.ch999.product.model

import android.content.Context
import com.ch999.jiujibase.data.ProductSkusBean
import config.AppConfig
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.jiujibase.util.JsonResponseCallback
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.DepositRemindBean
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailCostPrice
import com.ch999.product.data.ProDetailGiftStock
import com.ch999.product.data.ProDetailStaffModeBean
import com.ch999.product.data.ProDetailStockIng
import com.ch999.product.data.ProDetailStockStore
import com.ch999.product.data.ProDetailWholeStock
import com.ch999.product.data.ProductCollectResultBean
import com.ch999.product.data.ProductDetailBarCodeItem
import com.ch999.product.data.ProductDetailDetailEntity
import com.ch999.product.data.ProductFirstScreenData
import com.ch999.product.data.ProductLiveAddress
import com.ch999.product.data.ProductPartsAndServices
import com.ch999.product.data.ProductRecommendCoupon
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.data.ProductWaterFallResult
import com.ch999.product.data.PromotionCouponBean
import com.ch999.product.data.ShopListData
import com.ch999.product.data.ShowConfigBean
import com.scorpio.baselib.http.HttpRequest
import config.ApiUrl
import config.LocalStoreHelper
import java.util.Date
import java.util.LinkedHashMap

/**
 * Stateless, so one instance can serve any number of screens, or a new one can be made per call.
 */
class ProductDetailModel {
    /**
     * Sends a form POST with id and phone, and delivers the reply body to the callback typed as a
     * nullable String.
     */
    fun queryRemindSnap(context: Context, id: String?, phone: String?, resultCallback: ResultCallback<String?>) {
        HttpRequest().post().url(ApiUrl.baseUrl() + "querecord/remindSnap/v1")
            .param("id", id)
            .param("phone", phone)
            .tag(context).build().execute(resultCallback)
    }

    /**
     * A single GET keyed by ppid whose reply is delivered as a String.
     */
    fun getYunWuVipCs(context: Context, ppid: String?, resultCallback: ResultCallback<String?>) {
        HttpRequest().get().url(ApiUrl.baseUrl() + "yunWuVip/getCS/v1")
            .param("ppid", ppid)
            .tag(context).build().execute(resultCallback)
    }

    fun changeProductSpec(
        context: Context, ppid: String?, diy: String?, qid: String?,
        resultCallback: ResultCallback<ProductSpecEntity>
    ) {
        // The three strings go out as query parameters exactly as given, and the reply is parsed
        // into ProductSpecEntity for the callback.
        HttpRequest().get().url(ApiUrl.baseUrl() + "cc/products/changeSpec/v1")
            .param("ppid", ppid)
            .param("diy", diy)
            .param("qid", qid)
            .tag(context).build().execute(resultCallback)
    }

    fun getDetailIntroduction(
        context: Context,
        ppid: String?,
        qid: String?,
        position: String?,
        resultCallback: ResultCallback<ProductDetailDetailEntity>
    ) {
        // localStoreId is read from LocalStoreHelper when the request is built, so the value sent
        // is the one current at call time.
        HttpRequest().get()
            .url(ApiUrl.baseUrl() + "cc/products/detailIntroduction/v2")
            .param("ppid", ppid)
            .param("qid", qid)
            .param("position", position)
            .param("localStoreId", LocalStoreHelper.localStoreId())
            .tag(context).build().execute(resultCallback)
    }

    fun getDetailNoCache(
        context: Context,
        ppid: String?,
        cityId: Int,
        addressId: String?,
        qid: String?,
        position: String?,
        storeId: String?,
        resultCallback: ResultCallback<DetailNoCacheEntity>
    ) {
        HttpRequest().get()
            .url(ApiUrl.baseUrl() + "nc/products/getDetailNotCache/v1")
            .param("ppid", ppid)
            .param("cityId", if (cityId == 0) "" else cityId.toString())
            .param("addressId", addressId)
            .param("position", position)
            .param("qid", qid)
            .param("storeId", storeId)
            .tag(context).build().execute(resultCallback)
    }

    /**
     * Static product data needs only ppid and qid, with no city, address or store.
     */
    fun getDetailStatic(
        context: Context, ppid: String?, qid: String?,
        resultCallback: ResultCallback<DetailStaticEntity>
    ) {
        HttpRequest().get().url(ApiUrl.baseUrl() + "sc/products/getDetailStatic/v3")
            .param("ppid", ppid)
            .param("qid", qid)
            .tag(context).build().execute(resultCallback)
    }

    fun getProductCityDetail(
        context: Context, ppid: String?, from: String?, qid: String?,
        cityId: Int, addressId: String?, resultCallback: ResultCallback<ProCityDetailEntity>
    ) {
        // Applies the same zero-to-empty rule for cityId through string concatenation, and always
        // sends type="1" and the current localStoreId.
        HttpRequest().get().url(ApiUrl.baseUrl() + "cc/products/productCityDetail/v4")
            .param("ppid", ppid).param("from", from).param("qid", qid)
            .param("cityId", if (cityId != 0) "" + cityId else "")
            .param("addressId", addressId)
            .param("type", "1")
            .param("localStoreId", LocalStoreHelper.localStoreId())
            .tag(context).build().execute(resultCallback)
    }

    fun getRecommendProducts(
        context: Context,
        ppid: String?,
        page: Int,
        resultCallback: ResultCallback<ProCityDetailEntity.GuessYouLike>
    ) {
        // When AppConfig.isRecommendEnabled() is false, no request is made and the callback is
        // never invoked, so a caller must not wait on it.
        if (AppConfig.isRecommendEnabled()) {
            HttpRequest().get().url(ApiUrl.baseUrl() + "nocache/recommendProducts/v1")
                .param("ppid", ppid)
                .intParam("page", page)
                .tag(context).build().execute(resultCallback)
        }
    }

    fun addDepositRemind(
        context: Context, ppid: String?,
        resultCallback: ResultCallback<DepositRemindBean?>
    ) {
        // Form POST carrying only ppid; the callback's type allows a null DepositRemindBean.
        HttpRequest().post().url(ApiUrl.baseUrl() + "querecord/addDepositRemind/v1")
            .param("ppid", ppid)
            .tag(context).build().execute(resultCallback)
    }

    fun appendBasketService(
        context: Context, basketId: String?, serviceId: String?,
        resultCallback: JsonResponseCallback2<String?>
    ) {
        // Form POST that attaches serviceId to the basket line basketId. It reports through
        // JsonResponseCallback2 rather than ResultCallback.
        HttpRequest().post().url(ApiUrl.baseUrl() + "tmpBasket/appendService/v1")
            .param("basketId", basketId)
            .param("serviceId", serviceId)
            .tag(context).build().execute(resultCallback)
    }

    fun buyDirect(
        context: Context, ppid: String?,
        ppidInGroup: String?, jiujiServices: String?,
        diy: String?, count: Int,
        gift: String?, supplementOption: String?,
        selectRecover: Boolean?, couponCode: String?,
        sourceType: Int, groupBuyId: String?,
        referrer: String?, recommendAreaId: String?,
        resultCallback: ResultCallback<String?>
    ) {
        // The request is built in two stages so the optional selectRecover flag can be added
        // between the fixed fields and the trailing couponCode and sourceType.
        val builder = (HttpRequest().post().url(ApiUrl.baseUrl() + "tmpBasket/buy/direct/v1")
            .param("ppid", ppid)
            .param("ppidInGroup", ppidInGroup)
            .param("count", count.toString() + "")
            .param("jiujiServices", jiujiServices)
            .param("diy", diy)
            .param("gift", gift)
            .param(if (CommonUtils.useGroupBuyItemId()) "groupBuyItemId" else "groupBuyId", groupBuyId)
            .param("supplementOption", supplementOption)
            .param("referrer", referrer)
            .param("recommendAreaId", recommendAreaId)
            )
        // A null selectRecover leaves the key out of the request. true or false is sent through
        // boolParam as a boolean field.
        if (selectRecover != null) {
            builder.boolParam(
                "selectRecover",
                selectRecover!!
            )
        }
        // couponCode and sourceType are added after the optional flag, and sourceType goes through
        // intParam as a number.
        builder.param("couponCode", couponCode)
            .intParam(
                "sourceType",
                sourceType
            )
            .tag(context).build().execute(resultCallback)
    }

    fun buyWithBasket(
        context: Context, ppid: String?,
        ppidInGroup: String?, jiujiServices: String?,
        diy: String?, count: Int,
        gift: String?, supplementOption: String?,
        sourceType: Int, couponCode: String?,
        groupBuyId: String?, resultCallback: ResultCallback<String?>
    ) {
        // Takes the same basket fields as buyDirect, but uses another endpoint and has no
        // selectRecover, referrer or recommendAreaId.
        HttpRequest().post().url(ApiUrl.baseUrl() + "tmpBasket/buy/v5")
            .param("ppid", ppid)
            .param("ppidInGroup", ppidInGroup)
            .param("count", count.toString() + "")
            .param("jiujiServices", jiujiServices)
            .param("diy", diy)
            .param("gift", gift)
            .param("supplementOption", supplementOption)
            .intParam("sourceType", sourceType)
            .param("couponCode", couponCode)
            .param(if (CommonUtils.useGroupBuyItemId()) "groupBuyItemId" else "groupBuyId", groupBuyId)
            .tag(context).build().execute(resultCallback)
    }

    fun changeOrderHabit(
        context: Context, distribution: Int,
        addressId: String, storeId: String, resultCallback: ResultCallback<String?>
    ) {
        // A LinkedHashMap keeps the keys in insertion order: distribution, address, store. The
        // body keys are "address" and "store", not the parameter names.
        val map: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        map.put("distribution", distribution)
        map.put("address", addressId)
        map.put("store", storeId)
        // postJson sends the map as a JSON body rather than form fields, so distribution stays a
        // number instead of becoming text.
        HttpRequest().postJson()
            .url(ApiUrl.baseUrl() + "order/changeOrderHabit/v1")
            .jsonBody(map)
            .tag(context).build().execute(resultCallback)
    }

    fun collectGoods(
        context: Context, ppids: String?,
        resultCallback: ResultCallback<ProductCollectResultBean?>
    ) {
        // ppids is passed on as a single string, so the caller must format it the way the endpoint
        // expects.
        HttpRequest().post().url(ApiUrl.baseUrl() + "products/collectGoods/v1")
            .param("ppids", ppids)
            .tag(context).build().execute(resultCallback)
    }

    //商品条码
    fun getBarcodes(
        context: Context,
        ppid: String,
        resultCallback: JsonResponseCallback2<MutableList<ProductDetailBarCodeItem>>
    ) {
        // Reply is parsed into a mutable list of barcode items.
        HttpRequest().get().url(ApiUrl.baseUrl() + "sc/products/getBarcodes/v1")
            .param("ppid", ppid)
            .tag(context).build().execute(resultCallback)

    }

    //详情一屏
    fun getFirstScreen(
        context: Context,
        ppid: String,
        cityId: Int,
        resultCallback: JsonResponseCallback2<ProductFirstScreenData>
    ) {
        // Same zero-to-empty cityId rule as getDetailNoCache.
        HttpRequest().get().url(ApiUrl.baseUrl() + "nc/products/getFirstScreen/v1")
            .param("ppid", ppid)
            .param("cityId", if (cityId == 0) "" else cityId.toString())
            .tag(context).build().execute(resultCallback)
    }

    /**
     * 赠品库存
     */
    fun getGiftStock(
        context: Context,
        areaId: String,
        resultCallback: JsonResponseCallback2<List<ProDetailGiftStock>>
    ) {
        // Gift stock is queried by areaId alone, with no ppid.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "nc/staffMode/giftStock/v1")
            .param("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getLiveAddress(
        context: Context, ppid: String?,
        resultCallback: ResultCallback<ProductLiveAddress>
    ) {
        // The same ppid is sent twice, under uqId and under ppid, and type is always the integer
        // 1.
        HttpRequest().get().url(ApiUrl.baseUrl() + "live/getLiveAddress/v2")
            .param("uqId", ppid)
            .param("ppid", ppid)
            .intParam("type", 1)
            .tag(context).build().execute(resultCallback)
    }

    /**
     * 配件及服务
     */
    fun getPartsList(
        context: Context,
        ppid: String?,
        resultCallback: JsonResponseCallback2<ProductPartsAndServices>
    ) {
        // GET keyed by ppid; the parts and services reply comes back through
        // JsonResponseCallback2.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "productRank/getPartsList/v4")
            .param("ppid", ppid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getPromotionCoupons(
        context: Context,
        interfaceLevel: String,
        promotionId: String?,
        resultFloddTypeCallback: JsonResponseCallback2<List<PromotionCouponBean>>
    ) {
        // interfaceLevel becomes the last path segment, so passing "v1" requests
        // ".../getProductPromotionCoupons/v1". The single promotionId string is sent under the
        // plural key promotionIds.
        HttpRequest().get()
            .url(ApiUrl.baseUrl() + "nc/products/getProductPromotionCoupons/$interfaceLevel")
            .param("promotionIds", promotionId)
            .tag(context)
            .build()
            .execute(resultFloddTypeCallback)
    }

    fun getShowConfig(
        context: Context,
        resultCallback: JsonResponseCallback2<List<ShowConfigBean?>?>
    ) {
        // Has no parameters besides the tag. The callback type allows both a null list and null
        // entries.
        HttpRequest().get().url(ApiUrl.baseUrl() + "sc/products/getShowConfig")
            .tag(context).build().execute(resultCallback)
    }

    fun getSkus(
        context: Context, ppid: String?, shopId: String?,
        cityId: String?, resultCallback: ResultCallback<List<ProductSkusBean?>>
    ) {
        // Here cityId is a String and is passed through unchanged, without the zero-to-empty
        // mapping of the Int overloads.
        HttpRequest().get().url(ApiUrl.baseUrl() + "products/getSkus/v1")
            .param("ppid", ppid)
            .param("shopId", shopId)
            .param("cityId", cityId)
            .tag(context).build().execute(resultCallback)
    }

    fun getWaterfallProducts(
        context: Context,
        ppid: String,
        page: Int,
        resultCallback: ResultCallback<ProductWaterFallResult>
    ) {
        // page goes through intParam as a number. Unlike getRecommendProducts, there is no
        // AppConfig check, so this request is always sent.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "nocache/recommend/waterfallFlow/products/v1")
            .param("ppid", ppid)
            .intParam("page", page)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getRecommendCoupon(
        context: Context,
        cid: Int,
        location: String?,
        resultCallback: JsonResponseCallback2<ProductRecommendCoupon>
    ) {
        // cid is sent as an integer and location as given.
        HttpRequest().get().url(ApiUrl.baseUrl() + "youhuima/getRecommendCoupon/v1")
            .intParam("cid", cid)
            .param("location", location)
            .tag(context).build().execute(resultCallback)
    }

    fun rushBuy(
        context: Context, id: String?, ppidInGroup: String?,
        groupBuyId: String?, buyNum: Int,
        jiujiServices: String?,
        resultCallback: JsonResponseCallback2<String>
    ) {
        // The rush/v3 request carries the purchase quantity, group item and services, and uses the
        // group-buy key switch described for buyDirect.
        HttpRequest().post().url(ApiUrl.baseUrl() + "rushSale/rush/v3")
            .param("id", id)
            .intParam("buyNum", buyNum)
            .param("jiujiServices", jiujiServices)
            .param("ppidInGroup", ppidInGroup)
            .param(if (CommonUtils.useGroupBuyItemId()) "groupBuyItemId" else "groupBuyId", groupBuyId)
            .tag(context).build().execute(resultCallback)
    }

    fun rushSale(
        context: Context, id: String?, jiujiServices: String?,
        resultCallback: JsonResponseCallback<String?>
    ) {
        // The older rush/v2 request sends only id and jiujiServices and reports through
        // JsonResponseCallback instead of JsonResponseCallback2.
        HttpRequest().post().url(ApiUrl.baseUrl() + "rushSale/rush/v2")
            .param("id", id)
            .param("jiujiServices", jiujiServices)
            .tag(context).build().execute(resultCallback)
    }

    fun getShopStock(
        context: Context, params: Map<String, String?>,
        keywords: String?, resultCallback: ResultCallback<ShopListData?>
    ) {
        // Copies params into a new ordered map and replaces each null value with "", so every key
        // from the input is still sent. For example, {cityId=null} becomes cityId="". The caller's
        // map is not modified.
        val map: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        for ((key, value) in params) {
            if (value == null) {
                map.put(key, "")
            } else {
                map.put(key, value)
            }
        }
        // keywords is added only when it is non-null and non-empty, and it then overwrites any
        // "keywords" entry copied from params. An empty string adds nothing.
        if (keywords != null && keywords.length != 0) {
            map.put("keywords", keywords)
        }
        HttpRequest().get().url(ApiUrl.baseUrl() + "nc/products/getShopStock/v2").params(map).tag(context).build().execute(resultCallback)
    }

    fun getLogisticsShopStock(
        context: Context,
        params: Map<String, String?>,
        ids: List<String>,
        resultCallback: ResultCallback<MutableList<DetailNoCacheEntity.ShopStockBean.ShopListBean>>
    ) {
        // Values are typed Any because the body mixes strings with the areaIds list. Nulls are
        // turned into "" in the same way as in getShopStock.
        val map: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            if (value == null) {
                map.put(key, "")
            } else {
                map.put(key, value)
            }
        }
        // Set after the copy, so ids replaces any areaIds entry that came from params. It is sent
        // in the JSON body as a list.
        map["areaIds"] = ids
        HttpRequest().postJson().url(ApiUrl.baseUrl() + "nc/products/getShopStock/logistics/v2").jsonBody(map).tag(context).build().execute(resultCallback)
    }

    /**
     * 员工模式
     */
    fun getStaffMode(
        context: Context,
        ppid: String,
        lat: String,
        lng: String,
        resultCallback: JsonResponseCallback2<ProDetailStaffModeBean>
    ) {
        // lat and lng are passed as the caller's strings, with no formatting or checks.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "nc/products/getStaffMode/v1")
            .param("ppid", ppid)
            .param("lat", lat)
            .param("lng", lng)
            .tag(context)
            .build()
            .execute(resultCallback)
    }


    /**
     * 员工模式
     */
    fun getCostPrice(
        context: Context,
        ppid: String,
        areaId: String,
        resultCallback: JsonResponseCallback2<ProDetailCostPrice>
    ) {
        // Cost price is looked up by ppid and areaId under the staff-mode path.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "nc/products/getStaffMode/getCostPrice/v1")
            .param("ppid", ppid)
            .param("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * 员工模式门店库存
     */
    fun getStaffStock(
        context: Context,
        ppid: String,
        areaId: String,
        cityId: Int,
        resultCallback: JsonResponseCallback2<List<ProDetailStockStore>>
    ) {
        // Store stock applies the zero-to-empty rule to cityId while passing areaId through
        // unchanged.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "nc/products/getStaffMode/stock/v1")
            .param("ppid", ppid)
            .param("areaId", areaId)
            .param("cityId", if (cityId == 0) "" else cityId.toString())
            .tag(context)
            .build()
            .execute(resultCallback)
    }


    /**
     * 调拨详情
     */
    fun getTransferDetails(
        context: Context,
        ppid: String,
        areaId: String,
        targetAreaId: String,
        resultCallback: JsonResponseCallback2<List<ProDetailStockIng>>
    ) {
        // An empty areaId falls back to targetAreaId. For example, areaId="" with
        // targetAreaId="12" sends areaId=12 and targetAreaId=12.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "nc/products/getStaffMode/transferDetails/v1")
            .param("ppid", ppid)
            .param("areaId", if (areaId.isEmpty()) targetAreaId else areaId)
            .param("targetAreaId", targetAreaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }


    /**
     * 全国库存
     */
    fun getWholeStock(
        context: Context,
        ppid: String,
        areaId: String,
        resultCallback: JsonResponseCallback2<ProDetailWholeStock>
    ) {
        // Nationwide stock is queried by ppid and areaId against the v2 endpoint.
        HttpRequest()
            .get()
            .url(ApiUrl.baseUrl() + "nc/products/getStaffMode/wholeStock/v2")
            .param("ppid", ppid)
            .param("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }


    fun getProductViews(
        context: Context, ppriceid: String?, shopId: String?,
        resultCallback: ResultCallback<String?>
    ) {
        // act is always "getviews". t is the current time in epoch milliseconds, so no two calls
        // made in different milliseconds send the same URL.
        HttpRequest().get().url(ApiUrl.baseUrl() + "ajaxOperate/index")
            .param("act", "getviews")
            .param("ppriceid", ppriceid)
            .param("shopId", shopId)
            .param("t", Date().getTime().toString() + "")
            .tag(context).build().execute(resultCallback)
    }

}

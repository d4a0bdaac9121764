package control

import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.topic.model.ShopLocationInfoBean
import com.scorpio.baselib.http.HttpClient
import common.ApiUrls

/** Requests of the store pages that have no model of their own. */
class DataControl {

    /** Where a store is; xtenant is sent only when given. */
    fun getShopLocationInfo(storeId: String, xtenant: String?, callback: JsonResponseCallback2<ShopLocationInfoBean>) {
        val builder = HttpClient().get().url(ApiUrls.baseUrl() + "store/location/v1").param("storeId", storeId)
        if (!xtenant.isNullOrEmpty()) builder.param("xtenant", xtenant)
        builder.build().execute(callback)
    }
}

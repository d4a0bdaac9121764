/*
 * Issues two requests against the order-confirm spec endpoints. Each one builds a fresh HttpUtils
 * request from the base URL and named parameters, attaches it to the current top activity, and
 * executes it with the caller's typed callback.
 */
package app.cart.net

import api.ApiUrl
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.cart.model.ProductServiceEntity
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.scorpio.baselib.http.HttpUtils

class ProductSpecRepository {

    fun changeSpec(
        basketId: String,
        jiujiService: String,
        orderType: String,
        callBack: JsonResponseCallback2<String>
    ) {
        // The three arguments go out as plain request parameters without any checks. The reply
        // reaches a callback typed for String, while getSpec's callback is typed for
        // ProductServiceEntity.
        HttpUtils().newBuilder()
            .url(ApiUrl.baseUrl() + "order/confirm/changeSpec/v1")
            .param("basketId", basketId)
            .param("jiujiService", jiujiService)
            .param("orderType", orderType)
            .attach(ActivityUtils.getTopActivity())
            .build()
            .execute(callBack)
    }

    fun getSpec(
        basketId: String,
        productType: String,
        orderType: String,
        callBack: JsonResponseCallback2<ProductServiceEntity>
    ) {
        HttpUtils().newBuilder()
            .url(ApiUrl.baseUrl() + "order/confirm/getSpec/v1")
            .param("basketId", basketId)
            .param("productType", productType)
            .param("orderType", orderType)
            .attach(ActivityUtils.getTopActivity())
            .build()
            .execute(callBack)
    }

}

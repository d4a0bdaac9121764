/*
 * Fetches in-store gift data and in-store coupons over HTTP against the shared host, handing each
 * response to the caller's JsonResponseCallback2.
 */
package com.ch999.jiujibase.request

import android.content.Context
import com.ch999.jiujibase.data.GetInStoreCouponResult
import com.ch999.jiujibase.data.GiftsInStoreVO
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.scorpio.baselib.http.HttpClient

class GiftsInStoreRepository : BaseRepository() {
    fun loadGiftsInStore(context: Context, pageType: Int, callback: JsonResponseCallback2<GiftsInStoreVO>) {
        // pageType goes as an integer query parameter of a GET.
        HttpClient().get()
            .url("$host/web/api/giftsInStore/getGiftsInStore/v1")
            .addIntParam("pageType", pageType)
            .tag(context)
            .build()
            .execute(callback)
    }
    fun loadInStoreCoupon(context: Context, inStoreId: String, pageType: Int, callback: JsonResponseCallback2<GetInStoreCouponResult>) {
        // This POST carries inStoreId and pageType in the URL query string rather than as body
        // parameters.
        HttpClient().post()
            .url("$host/web/api/giftsInStore/getInStoreCoupon/v1?inStoreId=$inStoreId&pageType=$pageType")
            .tag(context)
            .build()
            .execute(callback)
    }
}

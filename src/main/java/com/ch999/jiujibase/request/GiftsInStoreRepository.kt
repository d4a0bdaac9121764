package com.ch999.jiujibase.request

import android.content.Context
import com.ch999.jiujibase.data.GetInStoreCouponResult
import com.ch999.jiujibase.data.GiftsInStoreVO
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.scorpio.baselib.http.a_2

class GiftsInStoreRepository : BaseRepository() {
    fun loadGiftsInStore(context: Context, pageType: Int, callback: JsonResponseCallback2<GiftsInStoreVO>) {
        a_2().B()
            .w("$host/web/api/giftsInStore/getGiftsInStore/v1")
            .a("pageType", pageType)
            .v(context)
            .f()
            .e(callback)
    }
    fun loadInStoreCoupon(context: Context, inStoreId: String, pageType: Int, callback: JsonResponseCallback2<GetInStoreCouponResult>) {
        // inStoreId and pageType are written straight into the query string, unlike
        // loadGiftsInStore which passes pageType as a named parameter.
        a_2().G()
            .w("$host/web/api/giftsInStore/getInStoreCoupon/v1?inStoreId=$inStoreId&pageType=$pageType")
            .v(context)
            .f()
            .e(callback)
    }
}

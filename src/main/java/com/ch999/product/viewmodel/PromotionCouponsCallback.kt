/*
 * Reports promotion coupon lookups to promotionCouponsData as a Kotlin Result. Observers therefore
 * get either the coupon list or the exception object itself, not just its message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.product.data.PromotionCouponBean
import okhttp3.Call

class PromotionCouponsCallback(
    context: Context?,
    private val model: ProductDetailFragmentViewModel
) : JsonResponseCallback2<List<PromotionCouponBean>>(context) {
    override fun onSucc(response: List<PromotionCouponBean>, extra: String?, extraMsg: String?, id: Int) {
        model.promotionCouponsData.setValue(Result.success(response))
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.promotionCouponsData.setValue(Result.failure(e))
    }

}

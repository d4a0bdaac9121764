/*
 * Finishes a coupon exchange by updating the given coupon entry in place and publishing it, or the
 * error, through the view model's couponLiveData.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.model.ExchangeMemberCoupon
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.PromotionCouponBean
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class CouponExchangeCallback(
    context: Context,
    private val viewModel: ProductDetailFragmentViewModel,
    private val entity: PromotionCouponBean.CouponListEntity,
    callback: ResponseParser
) : ResultCallback<ExchangeMemberCoupon>(context, callback) {
    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // The entity is changed before it is posted, so every holder of this same object sees the
        // new code and the received flag.
        entity.code = (response as ExchangeMemberCoupon).couponMa
        entity.isUserReceive = true
        viewModel.couponLiveData.value = Result.success(entity)
    }

    override fun onError(call: Call, e: java.lang.Exception, id: Int) {
        viewModel. couponLiveData.value = Result.failure(e)
    }
}

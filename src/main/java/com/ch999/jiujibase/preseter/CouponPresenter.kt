/*
 * Fetches an order's coupon list, adds or selects a temporary coupon, and exchanges member coupons
 * through one CouponApi, passing every outcome to the CouponView given at construction. Each call
 * builds its own ResponseParser and an anonymous ResultCallback. On success the result is cast to
 * the expected model and handed to the view; on failure the exception message goes to showError.
 */
package com.ch999.jiujibase.preseter

import android.content.Context

import com.ch999.jiujibase.model.CouponBean
import com.ch999.jiujibase.model.ExchangeMemberCoupon
import com.ch999.jiujibase.request.CouponApi
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser

import okhttp3.Call

class CouponPresenter constructor(
    private val context: Context,
    private val couponsView: CouponContract.CouponView
) {
    /**
     * One API instance is created per presenter and reused by all three requests.
     */
    private val couponApi = CouponApi()

    fun loadOrderCoupons(
        type: String?, id: String?,
        selectedCode: String?, newCode: String?,
        delivery: String?, area: String?,
        addressId: String?, useMemberInterest: Boolean,
        selectTradeInTheOld: Int, selectMaxPriceCoupon: Int
    ) {
        // A fresh ResponseParser is built for each request and handed to the callback along with
        // the context.
        val mCompositeSubscription = ResponseParser()
        // All ten parameters are forwarded unchanged and in order, followed by an empty string
        // before the callback.
        couponApi.queryCouponList(
            context,
            type,
            id,
            selectedCode,
            newCode,
            delivery,
            area,
            addressId,
            useMemberInterest,
            selectTradeInTheOld,
            selectMaxPriceCoupon,
            "",
            object : ResultCallback<CouponBean?>(context, mCompositeSubscription) {
                override fun onSucc(result:Any, msg: String?, method: String?, id: Int) {
                    // The unchecked cast throws ClassCastException if the callback delivers
                    // anything other than a CouponBean.
                    val couponBean = result as CouponBean
                    couponsView.showCoupons(couponBean)

                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    // localizedMessage can be null, so showError must accept a null message.
                    couponsView.showError(e.localizedMessage)
                }
            })
    }

    fun addOrSelectTmpCoupon(
        orderId: String?, newcode: String?,
        selectCode: String?, addFlag: Boolean
    ) {
        val mCompositeSubscription = ResponseParser()
        couponApi.addOrSelectTmpCoupon(
            context,
            orderId,
            newcode,
            selectCode,
            addFlag,
            object : ResultCallback<CouponBean?>(context, mCompositeSubscription) {
                override fun onSucc(result:Any, msg: String?, method: String?, id: Int) {
                    // Same handling as loadOrderCoupons: the returned CouponBean goes straight to
                    // showCoupons.
                    val couponBean = result as CouponBean
                    couponsView.showCoupons(couponBean)

                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    couponsView.showError(e.localizedMessage)
                }
            })
    }

    /**
     * Exchanges a member coupon and marks the bean as received with the returned code.
     */
    fun exchangeMemberCoupon(
        bean: CouponBean.ListBean, from: String
    ) {
        val mCompositeSubscription = ResponseParser()
        couponApi.exchangeMemberCoupon(
            context, bean.confId, from, object : ResultCallback<ExchangeMemberCoupon>(context,
                mCompositeSubscription
            ) {

                override fun onSucc(result:Any, msg: String?, method: String?, id: Int) {
                    val memberCoupon = result as ExchangeMemberCoupon
                    // The caller's bean is changed in place, so anything holding it sees the new
                    // code and status 1 before onExchangeSuccess runs.
                    bean.code = memberCoupon.couponMa
                    bean.status = 1
                    couponsView.onExchangeSuccess(bean)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    // Uses message rather than localizedMessage, unlike the other two error
                    // handlers, and it can also be null.
                    couponsView.showError(e.message)
                }
            })
    }
}

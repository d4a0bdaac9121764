package com.ch999.jiujibase.preseter

import com.ch999.jiujibase.model.CouponBean

/** What a coupon screen shows for CouponPresenter. */
interface CouponContract {
    interface CouponView {
        fun showCoupons(couponBean: CouponBean)
        fun showError(msg: String?)
        fun onExchangeSuccess(bean: CouponBean.ListBean)
    }
}

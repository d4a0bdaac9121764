/*
 * Gives each callback it overrides from BasePaymentView an empty default body, so an implementer
 * overrides only the callbacks it needs.
 */
package com.ch999.payment.view

import com.ch999.payment.model.bean.PaymentDetailData

abstract interface PaymentDetailView : BasePaymentView{
    override fun onResult(any: Any?) {}
    override fun showMessage(msg: String?) {}

    override fun showToast(msg: String?) {}
    override fun onError(any: Any?) {}
    override fun onPaymentFinished(isSuc: Boolean, msg: String?) {}
    override fun hideLoading() {}

    /**
     * Both arguments are ignored here, so payment details are dropped unless an implementer
     * overrides this.
     */
    override fun showDetail(data: PaymentDetailData?, dialogStr: String?){}
}

/*
 * Sends the invoice bean as the body of a POST to the checkInvoiceTitle endpoint and hands the
 * caller's LiveData to observeAsResult for the outcome.
 */
package app.cart.net

import androidx.lifecycle.MutableLiveData
import api.ApiUrl
import com.ch999.jiujibase.data.CartConfirmInvoiceBean
import com.ch999.lib.evlazo.EvlaZo

class CartConfirmRepository {
    fun checkInvoiceTitle(invoiceBean: CartConfirmInvoiceBean, liveData: MutableLiveData<Result<Any>>) {
        EvlaZo.post(Any::class.java, ApiUrl.baseUrl() + "util/checkInvoiceTitle")
            .setBody(invoiceBean)
            .observeAsResult(liveData)
    }
}

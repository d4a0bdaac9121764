package app.cart.net

import androidx.lifecycle.MutableLiveData
import api.ApiUrl
import com.ch999.jiujibase.data.CartConfirmInvoiceBean
import evlazo.EvlaZo

class CartConfirmRepository {
    fun checkInvoiceTitle(invoiceBean: CartConfirmInvoiceBean, liveData: MutableLiveData<Result<Any>>) {
        // Sends the invoice as a JSON body; the result is delivered through liveData.
        EvlaZo.post(Any::class.java, ApiUrl.baseUrl() + "util/checkInvoiceTitle")
            .json(invoiceBean)
            .request(liveData)
    }
}

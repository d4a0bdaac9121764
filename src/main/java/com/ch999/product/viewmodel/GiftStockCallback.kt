/*
 * Wraps the gift stock list result in a Kotlin Result on the view model's giftStockLiveData. A
 * success carries the parsed list and a failure carries the exception.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.product.data.ProDetailGiftStock
import okhttp3.Call

class GiftStockCallback(
    context: Context,
    private val viewModel: ProductDetailFragmentViewModel
) : JsonResponseCallback2<List<ProDetailGiftStock>>(context) {

    override fun onSucc(response: List<ProDetailGiftStock>, extra: String?, extraMsg: String?, id: Int) {
        viewModel.giftStockLiveData.value = Result.success(response)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        viewModel.giftStockLiveData.value = Result.failure(e)
    }
}

/*
 * Forwards the result of a guess-you-like request into guessYouLikeData on the view model. A
 * parsed GuessYouLike object is stored as is, and any error clears the value to null.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.ProCityDetailEntity
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class GuessYouLikeCallback(
    context: Context?,
    private val model: ProductDetailFragmentViewModel,
    f: ResponseParser?
) : ResultCallback<ProCityDetailEntity.GuessYouLike>(context, f) {
    override fun onError(call: Call, e: Exception, id: Int) {
        // No error detail is kept, so observers cannot tell a failure apart from an empty value.
        model.guessYouLikeData.value = null
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.guessYouLikeData.value = response as  ProCityDetailEntity.GuessYouLike
    }
}

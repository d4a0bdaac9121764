/*
 * Sends an image URL to the product image-search endpoint and hands the parsed product result to
 * the given callback. The request is tagged with the caller's context.
 */
package com.ch999.product.model

import android.content.Context
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.product.data.ProducListSearchEntity
import com.scorpio.baselib.http.HttpRequest
import api.ApiConfig

class ImageSearchModel {

    fun searchByImage(context: Context,imgUrl:String,resultCallback: ResultCallback<ProducListSearchEntity.ProductBean>){
        HttpRequest().requestBuilder()
            .url(ApiConfig.getBaseUrl() + "/web/api/products/imageSearch/v1")
            .param("image", imgUrl)
                .tag(context)
                .build()
                .execute(resultCallback)
    }
}

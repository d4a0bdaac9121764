/*
 * Receives the upload token reply and hands the token to the view model through applyUploadToken.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.upload.library.UploadTokenBean
import okhttp3.Call

/** 文件上传凭证回调 **/
class UploadTokenCallback(
    context: Context?,
    private val model: MyOrderEvaluateViewModel
) : JsonResponseCallback2<UploadTokenBean>(context) {

    override fun onSucc(response: UploadTokenBean, extra: String?, extraMsg: String?, id: Int) {
        // A token of length zero is dropped, so applyUploadToken only receives a non-empty token.
        if (response.token.length > 0) {
            model.applyUploadToken(response)
        }
    }

    override fun onError(call: Call, e: Exception, id: Int) {}

}

/*
 * Reports the outcome of one picture upload back to the view model through onUploadResult, passing
 * a success flag and the same picture bean it was built with.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.FileResultBean
import com.ch999.jiujibase.util.ResultCallback
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.scorpio.baselib.http.callback.ResponseParser
import com.scorpio.mylib.Tools.StringUtil
import okhttp3.Call

class FileUploadCallback(
    context: Context?,
    private val model: MyOrderEvaluateViewModel,
    private val bean: PicSelectEvaluateBean,
    callback: ResponseParser
) : ResultCallback<FileResultBean>(context, callback) {

    override fun onError(call: Call, e: Exception, id: Int) {
        /* 上传失败 */
        MyOrderEvaluateViewModel.onUploadResult(model, false, bean, e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        val data = response as FileResultBean
        // A reply with an empty filePath counts as a failure with no message, and the bean keeps
        // its previous image and fid.
        if (!StringUtil.isEmpty(data.filePath)) {
            // The bean is updated before onUploadResult, so the view model reads the new path and
            // fid.
            bean.image = data.filePath
            bean.fid = data.fid
            /* 上传成功 */
            MyOrderEvaluateViewModel.onUploadResult(model, true, bean)
        } else {
            /* 未返回文件路径，按上传失败处理 */
            MyOrderEvaluateViewModel.onUploadResult(model, false, bean)
        }
    }

}

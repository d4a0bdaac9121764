/*
 * Handles the reply that loads evaluation data: on success the data is processed, stored in the
 * view model and reloaded, then loadingState becomes true; on error a message is shown and
 * errorState is raised.
 */
package com.ch999.order.viewmodel

import android.content.Context
import android.content.DialogInterface
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.order.model.bean.NewOrderEvaluateData
import okhttp3.Call

/** 获取评价信息回调 **/
class OrderEvaluateCallback(
    private val context: Context?,
    private val model: MyOrderEvaluateViewModel
) : JsonResponseCallback2<NewOrderEvaluateData>(context) {

    override fun onSucc(response: NewOrderEvaluateData, extra: String?, extraMsg: String?, id: Int) {
        response.copy(MyOrderEvaluateViewModel.processResponse(model, context, response))
        model.setEvaluateData(response)
        model.reload()
        model.loadingState.value = true
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        // When a dialog is returned, it is made non-cancelable and errorState is raised only once
        // it is dismissed; with no dialog, errorState is raised at once.
        val dialog = ToastHelper.showMessage(context, e.message)
        if (dialog != null) {
            dialog.getDialog().setCancelable(false)
            dialog.getDialog().setOnDismissListener { onErrorDialogDismissed(model, it) }
        } else {
            model.errorState.value = true
        }
        model.loadingState.value = false
    }

    companion object {
        private fun onErrorDialogDismissed(model: MyOrderEvaluateViewModel, di: DialogInterface) {
            model.errorState.value = true
        }
    }

}

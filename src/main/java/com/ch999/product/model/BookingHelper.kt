/*
 * Helpers for booking on the product screen. bookAppointment reserves a ppid and shows a result
 * dialog whose confirm button opens the member booking page. The other methods pick booking
 * messages or choose a pullback callback. Dialogs and routing use whichever activity is on top
 * when they run, not one passed in.
 */
package com.ch999.product.model

import android.content.DialogInterface
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.commonUI.AlertHelper
import com.ch999.jiujibase.request.CommonApi
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.data.DetailNoCacheEntity
import api.ApiConfig
import okhttp3.Call

class BookingHelper {

    private fun onBookingConfirmClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        LinkRouter.routeToUrl(ActivityUtils.getTopActivity(), ApiConfig.getBaseUrl() + "/member/mybooking")
    }

    private fun onBookingCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showBookingDialog(isScu: Boolean, msg: String) {
        // The title follows isScu. The positive button dismisses the dialog and routes to the
        // booking list, and the negative one only dismisses.
        AlertHelper.showDialog(
                ActivityUtils.getTopActivity(),
                if (isScu) "预约成功" else "预约失败",
                msg,
                "我的预约",
                "知道了",
                true,
                { dialog, which -> onBookingConfirmClick(dialog, which) },
                { dialog, which -> onBookingCancelClick(dialog, which) }
        )
    }


    /**
     * With isActivity true the product-level message is returned; by default the SKU-level one is.
     */
    fun getBookingMsg(cityStockBean: DetailNoCacheEntity.CityStockBean, isActivity: Boolean = false): String {
        return if (isActivity) {
            cityStockBean.productBookingMsg
        } else {
            cityStockBean.skuBookingMsg
        }
    }

    fun bookAppointment(ppid: String, onAppointmentCallback: () -> Unit) {
        CommonApi().reserveProduct(ppid, 1, "", object : JsonResponseCallback2<String>(ActivityUtils.getTopActivity()) {
            // On success the errMsg text is shown, null becoming empty. onAppointmentCallback runs
            // only here, never on error.
            override fun onSucc(response: String, errCode: String?, errMsg: String?, id: Int) {
                showBookingDialog(true, errMsg ?: "")
                onAppointmentCallback()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                showBookingDialog(false, e.message ?: "")
            }

        })
    }

    fun getLabelBookingMsg(bean: DetailNoCacheEntity.CityStockBean?): String {
        return bean?.productLabelBookingMsg ?: ""
    }

    fun invokePullback(standPop: Boolean, onNormalPullback: () -> Unit, onCarPullback: () -> Unit) {
        // Exactly one callback runs: standPop false picks the car callback, and true picks the
        // normal one.
        if (!standPop) {
            onCarPullback()
        } else {
            onNormalPullback()
        }
    }


    fun nullToEmpty(str: String?): String {
        return str ?: ""
    }

}

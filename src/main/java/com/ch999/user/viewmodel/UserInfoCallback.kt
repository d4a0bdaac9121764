/*
 * Keeps two parts of a BaseUserInfoData response: cartCount goes to the view model's
 * cartCountData, and isAddCode is stored in AppConfig under user_add_order_switch. A failure posts
 * fail data and leaves the stored switch unchanged.
 */
package com.ch999.user.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.BaseUserInfoData
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import config.AppConfig
import okhttp3.Call

class UserInfoCallback(context: Context?, private val model: CollectionsOrHistoriesViewModel, callback: ResponseParser?) :
    ResultCallback<BaseUserInfoData>(context,callback){
    override fun onError(call: Call, e: Exception, id: Int) {
        model.cartCountData.value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(`object`: Any, time: String?, msg: String?, id: Int) {
        model.cartCountData.value = BaseObserverData.obtainSuccData((`object` as BaseUserInfoData).cartCount)
        // The cast on the line above smart-casts `object`, so isAddCode is read without a second
        // cast.
        AppConfig.putBoolean("user_add_order_switch", `object`.isAddCode)
    }
}

/*
 * Requests a store's location through DataControl and publishes the outcome, wrapped as success or
 * failure, in LiveData that observers read through getShopInfoResult.
 */
package com.ch999.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.topic.model.ShopLocationInfoBean
import control.DataControl
import okhttp3.Call

class TopicViewModel : ViewModel() {

    /**
     * Created only on the first loadShopLocation call.
     */
    private val dataControl by lazy {
        DataControl()
    }

    private val shopInfoResult = MutableLiveData<BaseObserverData<ShopLocationInfoBean>>()
    /**
     * Returns the mutable LiveData itself, so callers can also set values on it.
     */
    fun getShopInfoResult() = shopInfoResult

    fun loadShopLocation(storeId: String, xtenant: String?) {
        dataControl.getShopLocationInfo(storeId, xtenant, object :
            JsonResponseCallback2<ShopLocationInfoBean>(ActivityUtils.getTopActivity()) {
            override fun onSucc(bean: ShopLocationInfoBean?, js: String?, message: String?, attr: Int) {
                // A successful response with no bean is reported as a failure, so observers only
                // ever get success with a non-null bean.
                if (bean == null) {
                    shopInfoResult.value = BaseObserverData.obtainFailData("没有查询到门店位置信息")
                } else {
                    shopInfoResult.value = BaseObserverData.obtainSuccData(bean)
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                // Any error becomes a failure with a fixed message, and the exception is
                // discarded.
                shopInfoResult.value = BaseObserverData.obtainFailData("获取门店位置信息失败")
            }

        })
    }
}

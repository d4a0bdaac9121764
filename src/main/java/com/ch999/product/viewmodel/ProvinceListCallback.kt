/*
 * Delivers a province list to provinceListData as a map. The map carries the TextView and type
 * given at construction, so the observer can tell which request the list answers.
 */
package com.ch999.product.viewmodel

import android.content.Context
import android.widget.TextView
import com.ch999.commonModel.ProvinceData
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ProvinceListCallback(
    context: Context?,
    private val model: ProductDetailFragmentViewModel,
    private val view: TextView?,
    private val type:Int,
    f: ResponseParser?
) : ResultCallback<List<ProvinceData>>(context, f) {
    override fun onError(call: Call, e: Exception, id: Int) {
        // On error the same three keys are sent with an empty list, so a failure still gives
        // observers a data entry.
        model.provinceListData.setValue(mapOf(
            "textView" to view,
            "type" to type,
            "data" to arrayListOf<ProvinceData>()
        ))
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.provinceListData
            .setValue(
                mapOf(
                    "textView" to view,
                    "type" to type,
                    "data" to response as List<ProvinceData>?
                )
            )
    }

}

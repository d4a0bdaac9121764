/*
 * Wraps three staff evaluation endpoints on the API host. It posts the evaluation tags as JSON,
 * fetches staff detail with query parameters, and posts a reward as a form. Each method builds a
 * new HttpClient request, tags it with the given Context and hands the response to the caller's
 * JsonResponseCallback2. The class keeps no state, so the calls can run in any order.
 */
package com.ch999.order.model.request

import android.content.Context
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.order.model.bean.Above5StarCommitBean
import com.ch999.order.model.bean.StaffDetailBean
import com.scorpio.baselib.http.HttpClient
import config.HostConfig

class StaffEvaluateRepository {


    /**
     * 填写评价标签
     */
    fun submitStaffDetail(
        context: Context,
        data: Above5StarCommitBean,
        callback:JsonResponseCallback2<String>
    ) {
        HttpClient().postJson()
            .url(HostConfig.getApiHost() + "/web/api/orderComment/commitStaffDetail/v1")
            .jsonBody(data)
            .tag(context)
            .build()
            .execute(callback)
    }

    /**
     * 获取 tag标签
     */
    fun getStaffDetail(
        context: Context,
        code: String,
        type:String,
        ignoreEvaluated:Boolean,
        callback: JsonResponseCallback2<StaffDetailBean>
    ) {
        // ignoreEvaluated goes through booleanParam, while code and type are plain string query
        // params.
        HttpClient().get()
            .url(HostConfig.getApiHost() + "/web/api/orderComment/getStaffDetail/v1")
            .param("code", code)
            .param("type", type)
            .booleanParam("ignoreEvaluated",ignoreEvaluated)
            .tag(context)
            .build()
            .execute(callback)
    }

    /**
     * 提交积分奖励
     */
    fun submitJifenReward(
        context: Context,
        evaluateId: String,
        rewardId: Int,
        staffId: Int,
        point: Int,
        source: Int,
        resultCallback: JsonResponseCallback2<String>
    ) {
        // Values are typed Any so the String evaluateId and the Int fields can share one form
        // body.
        val map = HashMap<String, Any>()
        map["evaluateId"] = evaluateId
        // rewardId 仅在大于 0 时提交
        if (rewardId > 0) {
            // With rewardId = 0 or -1, the form carries only evaluateId, staffId, point and
            // source.
            map["rewardId"] = rewardId
        }
        map["staffId"] = staffId
        map["point"] = point
        map["source"] = source

        HttpClient().postForm()
            .url(HostConfig.getApiHost() + "/web/api/orderComment/jifenReward/v1")
            .params(map)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

}

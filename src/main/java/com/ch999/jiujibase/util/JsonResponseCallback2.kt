/*
 * Turns a raw HTTP response string into a success marker or an error message for ResponseCallback.
 * validateReponse first rejects responses for a closed Activity, then parses the text with
 * fastjson and records the whole object with setExtraData. It takes the payload from data, result
 * or Data. It then picks a status convention by the first present key among code, stats, status
 * and Status. It records the status with setRequestCode and the payload with setValidateData. It
 * returns error_msg_validate_onSuccess on success and a message otherwise. Some codes under code
 * also trigger navigation, a dialog or logout.
 */
package com.ch999.jiujibase.util

import account.AccountRoutes
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.scorpio.baselib.http.callback.ResponseCallback
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.Tools.LogUtils
import com.scorpio.mylib.Tools.StringUtil

/**
 * context may be null. It is only used for the liveness check, routing, the dialog and logout.
 */
abstract class JsonResponseCallback2<T>(private val context: Context?) : ResponseCallback<T>() {
    override fun validateReponse(response: String, i: Int): String? {
        // A dead Activity returns early, before any parsing, so no data or code is set.
        if (context is Activity && !ActivityUtils.isActivityAlive(context)) {
            return "请求数据的页面已关闭"
        }
        var js: JSONObject? = null
        var rightS = response
        try {
            // A parse failure is only printed. js stays null and the generic parse error below is
            // returned.
            js = JSON.parseObject(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (js == null) {
            LogUtils.logError("Response is not json data->$response")
            return "数据解析出错，请稍后再试"
        }
        setExtraData(js.toJSONString())
        if (js.containsKey("data")) {
            // A null or empty payload falls back to the whole object's JSON. With none of the
            // three keys, rightS keeps the raw response.
            rightS = js.getString("data") ?: ""
            if (TextUtils.isEmpty(rightS)) rightS = js.toJSONString()
        } else if (js.containsKey("result")) {
            rightS = js.getString("result") ?: ""
            if (TextUtils.isEmpty(rightS)) rightS = js.toJSONString()
        } else if (js.containsKey("Data")) {
            rightS = js.getString("Data") ?: ""
            if (TextUtils.isEmpty(rightS)) rightS = js.toJSONString()
        }
        if (js.containsKey("code")) {
            //常规返回值
            val stats = js.getIntValue("code")
            setRequestCode(stats)
            // userMsg takes priority over msg, and the message is empty when both are missing.
            var errMsg =
                if (StringUtil.isEmpty(js.getString("userMsg"))) if (StringUtil.isEmpty(
                        js.getString("msg")
                    )
                ) "" else js.getString(
                    "msg"
                ) else js.getString("userMsg")
            setExtraMsg(errMsg)
            // Success needs code 0. For example, {"code":0,"data":null} still succeeds, with the
            // whole object as payload because of the fallback above.
            if (stats == 0 && !TextUtils.isEmpty(rightS)) {
                setValidateData(rightS)
                return "error_msg_validate_onSuccess"
            } else {
                // Every code other than success stores an empty JSON object as the validated data.
                setValidateData("{}")
                if (stats == 1003) {
                    //验证码
                    Router.RouterBuilder().url("safeVerify").context(context)
                        .go()
                    errMsg = "需要账号验证"
                } else if (stats == 1004) {
                    //onTruncated
                    errMsg = "error_msg_validate_onTruncated"
                    if (context != null && js.containsKey("dialog")) {
                        val dialogStr = js.getString("dialog")
                        // Shows the raw dialog field string, and only when a context exists.
                        ColorUtils.showDialog(context, dialogStr)
                    }
                } else if (stats == 1000) {
                    //清空token登录
                    LogUtils.logInfo("logout->接口返回错误码10000，退出登录")
                    // Logout runs before the route to the relogin page.
                    CommonUtils.logout(context)
                    Router.RouterBuilder().url(AccountRoutes.RELOGIN).context(context).go()
                    errMsg = "鉴别失败，需要重新登录"
                }
            }
            return errMsg
        } else if (js.containsKey("stats")) {
            val stats = js.getIntValue("stats")
            setRequestCode(stats)
            val errMsg: String
            if (js.containsKey("result")) {
                if (stats != 1) {
                    // Under stats, a result key makes its string the returned message when stats
                    // is not 1, and no extra msg is set.
                    return js.getString("result")
                } else {
                    setValidateData(rightS)
                    return "error_msg_validate_onSuccess"
                }
            } else {
                errMsg = if (!TextUtils.isEmpty(js.getString("msg"))) {
                    val msg = js.getString("msg")
                    setExtraMsg(msg)
                    msg
                } else {
                    rightS
                }
                // Success needs status 1 and a non-empty payload. For example, stats 0 with msg
                // "x" returns "x". Without a msg, the payload itself is returned as the message.
                if (stats != 1 || TextUtils.isEmpty(rightS)) return errMsg
                setValidateData(rightS)
                return "error_msg_validate_onSuccess"
            }
        } else if (js.containsKey("status")) {
            val stats = js.getIntValue("status")
            setRequestCode(stats)
            val errMsg: String
            errMsg = if (!TextUtils.isEmpty(js.getString("msg"))) {
                val msg = js.getString("msg")
                setExtraMsg(msg)
                msg
            } else {
                rightS
            }
            if (stats != 1 || TextUtils.isEmpty(rightS)) return errMsg
            setValidateData(rightS)
            return "error_msg_validate_onSuccess"
        } else if (js.containsKey("Status")) {
            val stats = js.getIntValue("Status")
            setRequestCode(stats)
            val errMsg: String
            errMsg = if (!TextUtils.isEmpty(js.getString("ErrorMsg"))) {
                val msg = js.getString("ErrorMsg")
                setExtraMsg(msg)
                msg
            } else {
                rightS
            }
            if (stats != 1 || TextUtils.isEmpty(rightS)) return errMsg
            setValidateData(rightS)
            return "error_msg_validate_onSuccess"
        } else if (js.containsKey("data")) {
            //用不含有stats字段的接口判断请求的状态码
            setValidateData(rightS)
            // Reached only when data is present and none of the status keys are, so no request
            // code is set.
            return "error_msg_validate_onSuccess"
        }
        // Any other JSON object counts as success, with no validated data and no request code set.
        return "error_msg_validate_onSuccess"
    }
}

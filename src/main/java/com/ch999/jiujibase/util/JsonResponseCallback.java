/*
 * Checks raw response text before the generic callback deserializes it. It parses the text with
 * fastjson, records the body, status code and message through inherited setters, and returns
 * either a literal success or truncation marker or the text to report. The status field is looked
 * up as "code", then "state", then "stats", so a body carrying several of them follows the first
 * match. A body with none of them counts as success.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scorpio.baselib.http.callback.GenericsCallback;
import com.scorpio.baselib.http.callback.GenericsSerializator;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;

import routes.RoutePaths;

public abstract class JsonResponseCallback<T> extends GenericsCallback<T> {

    private Context context;

    public JsonResponseCallback(Context context, GenericsSerializator jsonGenericsSerializator) {
        super(jsonGenericsSerializator);
        this.context = context;
    }

    @Override
    public String validateReponse(String response, int id) throws Exception {
        JSONObject json = null;
        try {
            json = JSON.parseObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparseable or null JSON returns a fixed "data parsing failed, try again later" message
        // without setting a request code.
        if (json == null) {
            LogUtil.error("Response is not json data->" + response);
            return "数据解析出错，请稍后再试";
        }

        // Stored before any status check, so the full body is available on error paths too.
        setExtraData(json.toJSONString());
        if (json.containsKey("code")) {
            int staue = json.getIntValue("code");
            setRequestCode(staue);
            String data = json.getString("data");
            String errorMsg;
            //根据userMsg判断是否存在该字段
            if (!TextUtils.isEmpty(json.getString("userMsg"))){
                errorMsg = json.getString("userMsg");
            } else {
                errorMsg = json.getString("msg");
            }
            // userMsg is used when non-empty, otherwise msg, which may be null.
            setExtraMsg(errorMsg);

            // Code 1000 opens the login route only when a context exists; the
            // authentication-failure text is returned either way.
            if (staue == 1000) {
                if (context != null)
                    new Router.RouterBuilder().path(RoutePaths.LOGIN).context(context).go();
                return "鉴权失败，需要重新登录";
            } else if (staue == 1003) {
                new Router.RouterBuilder().path("safeVerify").context(context).go();
                return "需要账号验证";
            } else if (staue == 1004) {
                // Code 1004 shows the server's dialog text when both a context and a dialog field
                // exist, then returns the truncation marker.
                if (context != null){
                    if (json.containsKey("dialog")){
                        ColorUtils.showDialog(context, json.getString("dialog"));
                    }
                }
                return "error_msg_validate_onTruncated";
            } else if (staue == 0 || staue == 2001 || staue == 2000 || staue == 5000 ) {
                setValidateData(response);
                return "error_msg_validate_onSuccess";
            } else {
                //其他code返回errorMsg
                return errorMsg;
            }

        }else if (json.containsKey("state")) {
            int staue = json.getIntValue("state");
            setRequestCode(staue);
            String data = json.getString("data");
            String msg = json.getString("msg");
            // For "state", only 1 succeeds. With empty data, the msg string is stored instead of
            // the body.
            if (staue == 1) {
                if (TextUtils.isEmpty(data)) {
                    setValidateData(msg);
                } else {
                    setValidateData(response);
                }
                return "error_msg_validate_onSuccess";
            } else {
                return msg;
            }
        } else if (json.containsKey("stats")) {
            int staue = json.getIntValue("stats");
            setRequestCode(staue);
            String data = json.getString("data");
            String msg = json.getString("msg");
            // Unlike the state branch, stats 1 with empty data is reported as a failure, with msg
            // as the text.
            if (staue == 1) {
                if (TextUtils.isEmpty(data)) {
                    return msg;
                } else {
                    setValidateData(response);
                    return "error_msg_validate_onSuccess";
                }
            } else {
                return msg;
            }
        } else {
            setValidateData(response);
            return "error_msg_validate_onSuccess";
        }
    }
}

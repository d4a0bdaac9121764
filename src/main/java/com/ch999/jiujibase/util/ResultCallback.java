package com.ch999.jiujibase.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scorpio.baselib.http.callback.GenericsCallback;
import com.scorpio.baselib.http.callback.GenericsSerializator;

/**
 * Callback for the app's answer envelope {"code":0,"data":…,"msg":"","userMsg":""} (older ones carry "state" or
 * "stats" = 1 instead). Codes 0, 2000, 2001 and 5000 succeed: onSucc gets the parsed "data" (the whole object
 * when it has none), the whole object as extraData and userMsg (else msg) as extraMsg. Code 1004 is dropped;
 * any other code reaches onError with the server's message.
 */
public abstract class ResultCallback<T> extends GenericsCallback<T> {

    /** The context is the page asking; the envelope rules here need none of it. */
    public ResultCallback(Context context, GenericsSerializator serializator) {
        super(serializator);
    }

    @Override
    public String validateReponse(String response, int id) throws Exception {
        JSONObject json = null;
        try {
            json = JSON.parseObject(response);
        } catch (Exception ignored) {
        }
        if (json == null) return "数据解析出错，请稍后再试";
        setExtraData(json.toJSONString());
        String msg = TextUtils.isEmpty(json.getString("userMsg")) ? json.getString("msg") : json.getString("userMsg");
        setExtraMsg(msg);
        String key = json.containsKey("code") ? "code" : json.containsKey("state") ? "state" : json.containsKey("stats") ? "stats" : null;
        int code = key == null ? 0 : json.getIntValue(key);
        setRequestCode(code);
        boolean success = key == null || ("code".equals(key) ? code == 0 || code == 2000 || code == 2001 || code == 5000 : code == 1);
        if (success) {
            String data = json.getString("data");
            setValidateData(TextUtils.isEmpty(data) ? json.toJSONString() : data);
            return VALIDATE_SUCCESS;
        }
        if ("code".equals(key) && code == 1000) return "鉴权失败，需要重新登录";
        if ("code".equals(key) && code == 1004) return VALIDATE_TRUNCATED;
        return msg;
    }
}

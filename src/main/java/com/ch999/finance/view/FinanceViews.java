package com.ch999.finance.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What the finance screens read from an answer a presenter hands them whole.
 */
public class FinanceViews {

    /** The message of an answer envelope (userMsg, else msg); the text itself when it is no JSON object. */
    public static String userMsg(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            String msg = object.getString("userMsg");
            return msg == null || msg.isEmpty() ? object.getString("msg") : msg;
        } catch (Exception e) {
            return json;
        }
    }
}

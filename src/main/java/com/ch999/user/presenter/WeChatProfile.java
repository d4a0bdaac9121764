/*
 * Turns a WeChat authorization code into the user's WeChat profile with two chained requests. The
 * code is first exchanged for an access token and openid, and only inside that answer's success
 * handler is the profile requested with them. The outcome reaches the Listener either as
 * onProfile, with the parsed WXData and the raw JSON, or as onProfileError. The error comes when
 * the token answer lacks access_token, when the profile has an empty openid, or when either
 * request fails.
 */
package com.ch999.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.user.request.UserAuthRequest;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import config.WxConstants;
import okhttp3.Call;

/**
 * The WeChat profile of the code WeChat gave the app (UserAuthRequest): the code's access token
 * (getWeixinAccessToken), then the profile (getWeixinUserInfo). An answer without the token or the profile ends
 * in the listener's error.
 */
public final class WeChatProfile {

    /**
     * Receives the outcome of fetch from the response callbacks of the two requests.
     */
    public interface Listener {
        /** The profile, and the profile as WeChat answered it (JSON). */
        void onProfile(WXData profile, String json);

        /**
         * The message is the authorization-failed text, a line break, then WeChat's errmsg or the
         * exception's message.
         */
        void onProfileError(String message);
    }

    /**
     * No instances; the static fetch is the only public entry.
     */
    private WeChatProfile() {
    }

    public static void fetch(Context context, String code, Listener listener) {
        UserAuthRequest request = new UserAuthRequest();
        // Sends the app id, the secret and the code; the token answer is read as raw JSON from
        // extraData rather than from data.
        request.getWeixinAccessToken(context, WxConstants.APP_ID, "YOUR_WECHAT_APP_SECRET", code,
                new Answer<String>(context, listener) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        JSONObject token = JSON.parseObject(extraData);
                        // An answer without access_token ends the chain here; a missing errmsg is
                        // appended as the text "null" by string concatenation.
                        if (!token.containsKey("access_token")) {
                            listener.onProfileError("微信授权失败 \n" + token.getString("errmsg"));
                            return;
                        }
                        // The openid from the same token answer names whose profile is asked.
                        request.getWeixinUserInfo(context, token.getString("access_token"), token.getString("openid"),
                                new Answer<WXData>(context, listener) {
                                    @Override
                                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                                        WXData profile = (WXData) data;
                                        // An empty openid in the deserialized profile marks a
                                        // failed answer, so errmsg is read from the raw JSON
                                        // instead.
                                        if (TextUtils.isEmpty(profile.getOpenid())) {
                                            listener.onProfileError("微信授权失败 \n" + JSON.parseObject(extraData).getString("errmsg"));
                                        } else {
                                            // The raw JSON goes along with the parsed profile.
                                            listener.onProfile(profile, extraData);
                                        }
                                    }
                                });
                    }
                });
    }

    /** A WeChat answer; a failed request ends in the listener's error. */
    private abstract static class Answer<T> extends JsonResponseCallback<T> {
        /**
         * Each request builds its own Answer around the same listener, so a network failure in
         * either step reports through one path.
         */
        private final Listener listener;

        Answer(Context context, Listener listener) {
            super(context, new ResponseSerializer());
            this.listener = listener;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // e.getMessage() may be null, which appends as "null".
            listener.onProfileError("微信授权失败 \n" + e.getMessage());
        }
    }
}

/*
 * Handles the WeChat access-token response during binding. It parses the JSON and, when
 * access_token is present, requests the user info with that token and openid, passing itself on so
 * later steps reach the presenter and application context. Errors go to the presenter's
 * profileView with a fixed prefix.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import okhttp3.Call;

class WxLoginCallback extends JsonResponseCallback<String> {
    final UserCenterPresenter presenter;
    final Context appContext;

    WxLoginCallback(UserCenterPresenter userCenterPresenter, Context context, ResponseSerializer serializer, Context appContext) {
        super(context, serializer);
        this.presenter = userCenterPresenter;
        this.appContext = appContext;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        presenter.profileView.onMessage("微信授权失败 \n" + e.getMessage());
    }

    @Override
    public void onSucc(Object data, String s, String s1, int i) {
        JSONObject obj = JSON.parseObject(data.toString());
        // A response without access_token ends binding with no message to the view.
        if (obj.containsKey("access_token"))
            presenter.userRequest.getWxUserInfo(appContext,
                    obj.getString("access_token"), obj.getString("openid"),
                    new WxLoginUserInfoCallback(this, appContext, new ResponseSerializer()));
    }
}

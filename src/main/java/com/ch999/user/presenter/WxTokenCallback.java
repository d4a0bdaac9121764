/*
 * Handles the WeChat access-token response. On success it parses the JSON and uses access_token
 * and openid to request the user's WeChat profile. It passes itself into WxUserInfoCallback so
 * that the later steps can reach the presenter and the kept context.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.scorpio.baselib.http.callback.JsonSerializer;

import okhttp3.Call;

class WxTokenCallback extends JsonResponseCallback<String> {
    final UserInfoPresenter presenter;
    final Context capturedContext;

    /**
     * The first context goes to the base class, and context1 is kept for the follow-up profile
     * request and the avatar task.
     */
    WxTokenCallback(UserInfoPresenter presenter, Context context, JsonSerializer serializer, Context context1) {
        super(context, serializer);
        this.presenter = presenter;
        this.capturedContext = context1;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        presenter.view.onMessage("微信授权失败 \n" + e.getMessage());
    }

    @Override
    public void onSucc(Object res, String msg, String code, int id) {
        JSONObject object = JSON.parseObject(res.toString());
        // If the response has no access_token, nothing further happens and the view gets no
        // message.
        if (object.containsKey("access_token")) {
            presenter.userRequest.getWxUserInfo(capturedContext,
                    object.getString("access_token"),
                    object.getString("openid"), new WxUserInfoCallback(this,
                            capturedContext, new JsonSerializer()));
        }
    }
}

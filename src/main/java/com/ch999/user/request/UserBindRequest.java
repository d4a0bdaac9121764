/*
 * Queries and changes the links between the signed-in user and third-party accounts. The context
 * passed to the constructor supplies the user id from BaseInfo and tags each request for
 * cancellation. The bind-info check is skipped entirely when no user id is stored. The manage call
 * normalises the Weixin info JSON and then posts every field, with type fixed at 1.
 */
package com.ch999.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.BindUserInfo;
import com.ch999.user.model.UserBindManageData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.builder.PostFormBuilder;
import com.scorpio.mylib.Tools.StringUtil;

import config.ApiConfig;

public class UserBindRequest {

    /**
     * Public and mutable; both requests read it at call time for the user lookup and the tag.
     */
    public Context context;
    /**
     * Static, so it is computed once when the class loads, and every instance shares it.
     */
    private static String baseUrl = ApiConfig.getHostUrl() + "/web/api/user/";

    public UserBindRequest(Context context) {
        this.context = context;
    }

    public void checkUserBindInfo(ResultCallback<BindUserInfo> callback) {
        String userId = BaseInfo.getInstance(context).getInfo().getUserId();
        // With no stored user id nothing is sent and the callback is never invoked.
        if (!TextUtils.isEmpty(userId)) {
            // The time parameter is the current milliseconds, so no two calls send the same query.
            new HttpClient()
                    .get()
                    .url(baseUrl + "checkUserBindInfo/v1")
                    .addParam("userid", userId)
                    .addParam("time", String.valueOf(System.currentTimeMillis()))
                    .tag(context)
                    .build()
                    .execute(callback);
        }
    }

    public void manageUserBind(String openId, int kinds, String operate, String unionId,
            String nickname, String password, boolean rebindFlag,
            String weixinInfo, String verifyCode, ResultCallback<UserBindManageData> callback) {

        String wechatInfoJson = weixinInfo;
        // A non-empty value is parsed and re-serialised by fastjson; text that is not a JSON
        // object throws here, before any request is made.
        if (!StringUtil.isEmpty(weixinInfo)) {
            wechatInfoJson = JSON.parseObject(weixinInfo).toJSONString();
        }

        ((PostFormBuilder) new HttpClient()
                .post()
                .url(baseUrl + "userBindManage/v2")
                .addParam("password", password)
                .addParam("operate", operate)
                .addParam("openid", openId)
                .addIntParam("kinds", kinds)
                .addParam("unionid", unionId)
                .addIntParam("type", 1)
                .addBooleanParam("rebindFlag", rebindFlag)
                .addParam("weixinInfo", wechatInfoJson)
                .addParam("nickname", nickname)
                .addParam("verifyCode", verifyCode)
                .tag(context))
                .build()
                .execute(callback);
    }

}

/*
 * Issues the login, registration, SMS and third-party account requests. Calls to the app's own API
 * build their URL from ApiConfig.getApiUrl() on every call, while the QQ and Weixin profile and
 * token calls go directly to those public services. Every request is tagged with the caller's
 * context and delivers its response to the supplied callback. The two static helpers build form
 * maps for the SMS and login calls, omitting optional fields that are empty. A Weixin login is
 * expected to use getWeixinAccessToken first, because getWeixinUserInfo needs the token and open
 * id that call returns.
 */
package com.ch999.user.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.CMCCLoginData;
import com.ch999.user.model.CheckBindPhoneResult;
import com.ch999.user.model.QQInfo;
import com.ch999.user.model.ReLoginInfo;
import com.ch999.util.NewUserData;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.builder.PostFormBuilder;
import com.scorpio.mylib.Tools.StringUtil;

import config.ApiConfig;
import config.AppKeys;

import java.util.HashMap;
import java.util.Map;

public class UserAuthRequest {

    /**
     * Phone is always put, even when null; verify is added only when non-empty, and needCheck only
     * as "1" when true, so ("138…", "", false) yields a map with phone alone.
     */
    private static Map<String, String> buildPhoneParams(String phone, String verify, boolean needCheck) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        if (!StringUtil.isEmpty(verify)) {
            params.put("verify", verify);
        }
        if (needCheck) {
            params.put("needCheck", "1");
        }
        return params;
    }

    /**
     * Username, password and type are always sent, with type as its decimal string (for example 2
     * becomes "2"); verify, openId and unionId are dropped when empty.
     */
    private static Map<String, String> buildLoginParams(String username, String password,
            int loginType, String verify, String openId, String unionId) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", "" + loginType);
        if (!StringUtil.isEmpty(verify)) {
            params.put("verify", verify);
        }
        if (!StringUtil.isEmpty(openId)) {
            params.put("openId", openId);
        }
        if (!StringUtil.isEmpty(unionId)) {
            params.put("unionId", unionId);
        }
        return params;
    }

    public UserAuthRequest() {
    }

    public void sendDynamicPwdSms(Context context, String phone, String verify,
                                  boolean needCheck, JsonResponseCallback<String> callback) {
        HttpClient client = new HttpClient();
        // The cast exposes PostFormBuilder.addParams so the whole map can be added at once.
        PostFormBuilder builder =
                (PostFormBuilder) client.post()
                        .url(ApiConfig.getApiUrl() + "dynamicPwdSms/v2");
        Map<String, String> params = buildPhoneParams(phone, verify, needCheck);
        builder.addParams(params).tag(context).build().execute(callback);
    }

    public void login(Context context, String username, String password, int loginType,
                      String verify, String openId, String unionId, JsonResponseCallback<String> callback) {
        HttpClient client = new HttpClient();
        PostFormBuilder builder =
                (PostFormBuilder) client.post()
                        .url(ApiConfig.getApiUrl() + "user/login/v2");
        Map<String, String> params = buildLoginParams(username, password, loginType, verify, openId, unionId);
        builder.addParams(params).tag(context).build().execute(callback);
    }

    public void getReLoginInfo(Context context, ResultCallback<ReLoginInfo> callback) {
        new HttpClient()
                .get()
                .url(ApiConfig.getApiUrl() + "user/reLoginInfo/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The JSON object must hold the "access_token" and "openid" keys from the QQ login result; the
     * app id comes from AppKeys.
     */
    public void getQqUserInfo(Context context, JSONObject params,
                              JsonResponseCallback<QQInfo> callback) {
        new HttpClient()
                .get()
                .url("https://graph.qq.com/user/get_simple_userinfo")
                .addParam("access_token", params.getString("access_token"))
                .addParam("oauth_consumer_key", AppKeys.qqAppId)
                .addParam("openid", params.getString("openid"))
                .addParam("format", "josn")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Exchanges the one-time authorization code for an access token using the authorization_code
     * grant; the raw JSON string is passed to the callback.
     */
    public void getWeixinAccessToken(Context context, String appId, String secret, String code,
                                     JsonResponseCallback<String> callback) {
        new HttpClient()
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParam("appid", appId)
                .addParam("secret", secret)
                .addParam("code", code)
                .addParam("grant_type", "authorization_code")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Needs the access token and open id returned by getWeixinAccessToken.
     */
    public void getWeixinUserInfo(Context context, String accessToken, String openId,
                                  JsonResponseCallback<WXData> callback) {
        new HttpClient()
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParam("access_token", accessToken)
                .addParam("openid", openId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Sends the token as a form field and parses the reply into CMCCLoginData.
     */
    public void validateToken(Context context, String token, ResultCallback<CMCCLoginData> callback) {
        new HttpClient()
                .post()
                .url(ApiConfig.getApiUrl() + "user/validToken/v2")
                .addParam("token", token)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * All three values are sent as given, including a null unionId.
     */
    public void qqOrWeixinLogin(Context context, String type, String openId,
                                String unionId, JsonResponseCallback<String> callback) {
        new HttpClient()
                .post()
                .url(ApiConfig.getApiUrl() + "user/qqOrWeixinLogin/v1")
                .addParam("openId", openId)
                .addParam("type", type)
                .addParam("unionId", unionId)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void qqOrWeixinBind(Context context, String bindType, String unionId, String type,
                               String username, String password, String openId, String nickname,
                               String weixinInfo, ResultCallback<NewUserData.DataBean> callback) {
        // Starts with the optional Weixin field, so the fixed fields below are added after it.
        Map<String, String> params = new HashMap<>();
        // Weixin profile data is only sent for bind types other than "1"
        if (!"1".equals(bindType)) {
            params.put("weixinInfo", weixinInfo);
        }
        ((PostFormBuilder) ((PostFormBuilder) new HttpClient()
                .post()
                .url(ApiConfig.getApiUrl() + "user/qqOrWeixinBind/v1"))
                .addParams(params)
                .addParam("type", type)
                .addParam("username", username)
                .addParam("password", password)
                .addParam("openId", openId)
                .addParam("bindType", bindType)
                .addParam("unionId", unionId)
                .addParam("nickname", nickname)
                .tag(context))
                .build()
                .execute(callback);
    }

    /**
     * The SMS code goes under the "SMSCode" key, the same key sendRegisterCode uses.
     */
    public void register(Context context, String mobile, String smsCode,
                         String password, String openId, ResultCallback<NewUserData.DataBean> callback) {
        new HttpClient()
                .post()
                .url(ApiConfig.getApiUrl() + "user/register/v1")
                .addParam("mobile", mobile)
                .addParam("SMSCode", smsCode)
                .addParam("password", password)
                .addParam("openId", openId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * hasPwd is sent under the "type" key, not a key of its own.
     */
    public void checkBindByPhone(Context context, String phone, String hasPwd,
                                 ResultCallback<CheckBindPhoneResult> callback) {
        new HttpClient()
                .get()
                .url(ApiConfig.getApiUrl() + "user/checkBindByPhone")
                .addParam("phone", phone)
                .addParam("type", hasPwd)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Verifies an SMS code for a mobile number with a GET, which is separate from
     * sendRegisterVerify, the call that asks for the code to be sent.
     */
    public void sendRegisterCode(Context context, String mobile, String smsCode,
                                 ResultCallback<String> callback) {
        new HttpClient()
                .get()
                .url(ApiConfig.getApiUrl() + "user/registerVerification/v1")
                .addParam("mobile", mobile)
                .addParam("SMSCode", smsCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Requests the registration SMS for a mobile number, passing the image code the user entered.
     */
    public void sendRegisterVerify(Context context, String mobile, String imgCode,
                                   ResultCallback<String> callback) {
        new HttpClient()
                .get()
                .url(ApiConfig.getApiUrl() + "user/registerSendVerify/v2")
                .addParam("mobile", mobile)
                .addParam("imgCode", imgCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Sends the validation code, mobile number and new password as form fields in a POST.
     */
    public void updatePassword(Context context, String mobile, String validCode,
                               String password, ResultCallback<String> callback) {
        new HttpClient()
                .post()
                .url(ApiConfig.getApiUrl() + "user/updatePwd/v2")
                .addParam("validCode", validCode)
                .addParam("mobile", mobile)
                .addParam("password", password)
                .tag(context)
                .build()
                .execute(callback);
    }
    
}

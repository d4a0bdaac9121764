package com.ch999.user.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.user.request.RegisterCallbacks;
import com.ch999.user.request.UserAuthRequest;
import com.ch999.user.request.UserContracts;
import com.ch999.util.UserData;
import com.ch999.util.WXData;
import com.google.gson.Gson;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import config.AppConfig;
import okhttp3.Call;

/**
 * Sign-in with a password or with an SMS code (UserAuthRequest): the answer's user is kept in the session
 * (BaseInfo.signIn) and handed to the LoginView; the code is sent for the VerifyView. WeChat sign-in goes from
 * WeChat's code to the profile and the shop's account of it (ThirdPartyView).
 */
public class LoginPresenter {

    /** Login types of user/login/v2. */
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_SMS_CODE = 2;

    private final UserContracts.LoginView view;
    private final RegisterCallbacks.VerifyView verifyView;
    private final UserContracts.ThirdPartyView thirdPartyView;
    private final UserAuthRequest request = new UserAuthRequest();

    public LoginPresenter(UserContracts.LoginView view, RegisterCallbacks.VerifyView verifyView,
                          UserContracts.ThirdPartyView thirdPartyView) {
        this.view = view;
        this.verifyView = verifyView;
        this.thirdPartyView = thirdPartyView;
    }

    /** Signs in with the user name or mobile and the password (TYPE_PASSWORD) or the SMS code (TYPE_SMS_CODE). */
    public void login(Context context, String username, String password, int loginType) {
        request.login(context, username, password, loginType, "", "", "",
                new JsonResponseCallback<String>(context, new ResponseSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.hideLoginLoading();
                        view.showLoginError(e.getMessage());
                    }

                    @Override
                    public void onSucc(Object response, String extraData, String extraMsg, int id) {
                        view.hideLoginLoading();
                        // extraData is the whole answer; its "data" is the user
                        UserData user = signedIn(context, JSON.parseObject(extraData).getString("data"));
                        Bundle extras = new Bundle();
                        extras.putInt("loginType", loginType);
                        view.onLoginResult(user, extras);
                    }
                });
    }

    /** Keeps the user of a sign-in answer in the session and hands it to the LoginView. */
    private UserData signedIn(Context context, String data) {
        UserData user = new Gson().fromJson(data, UserData.class);
        BaseInfo.getInstance(context).signIn(user.getUserId(), user.getSignTicket(), user.getToken());
        AppConfig.putString("username", user.getUserName());
        AppConfig.putString("mobile", user.getMobile());
        view.onUserDataLoaded(user);
        return user;
    }

    /**
     * WeChat sign-in with the code of WeChat's answer: the WeChat profile, then its shop account
     * (qqOrWeixinLogin). A bound account signs in (onThirdPartyLogin); one bound to no account is handed on for
     * binding to a mobile (onThirdPartyBind, the extras of route bindPhone).
     */
    public void weixinLogin(Context context, String code) {
        WeChatProfile.fetch(context, code, new WeChatProfile.Listener() {
            @Override
            public void onProfile(WXData profile, String json) {
                request.qqOrWeixinLogin(context, "weixin", profile.getOpenid(), profile.getUnionid(),
                        new JsonResponseCallback<String>(context, new ResponseSerializer()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                view.showLoginError(e.getMessage());
                            }

                            @Override
                            public void onSucc(Object response, String extraData, String extraMsg, int id) {
                                JSONObject data = JSON.parseObject(extraData).getJSONObject("data");
                                if (data.getBooleanValue("bind")) {
                                    thirdPartyView.onThirdPartyLogin(signedIn(context, data.toJSONString()));
                                    return;
                                }
                                Bundle extras = new Bundle();
                                extras.putString("type", "weixin");
                                extras.putString("openId", profile.getOpenid());
                                extras.putString("unionId", profile.getUnionid());
                                extras.putString("nickname", profile.getNickname());
                                extras.putString("weixinInfo", json);
                                thirdPartyView.onThirdPartyBind(extras);
                            }
                        });
            }

            @Override
            public void onProfileError(String message) {
                view.showLoginError(message);
            }
        });
    }

    /** Sends the sign-in code to the phone. */
    public void sendLoginCode(Context context, String phone) {
        request.sendDynamicPwdSms(context, phone, "", false,
                new JsonResponseCallback<String>(context, new ResponseSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        verifyView.hideVerifyLoading();
                        verifyView.showCodeError(e.getMessage());
                    }

                    @Override
                    public void onSucc(Object response, String extraData, String extraMsg, int id) {
                        verifyView.hideVerifyLoading();
                        verifyView.onCodeSent();
                    }
                });
    }
}

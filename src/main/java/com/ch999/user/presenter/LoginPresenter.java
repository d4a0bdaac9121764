package com.ch999.user.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.user.request.RegisterCallbacks;
import com.ch999.user.request.UserAuthRequest;
import com.ch999.user.request.UserContracts;
import com.ch999.util.UserData;
import com.google.gson.Gson;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import config.AppConfig;
import okhttp3.Call;

/**
 * Sign-in with a password or with an SMS code (UserAuthRequest): the answer's user is kept in the session
 * (BaseInfo.signIn) and handed to the LoginView; the code is sent for the VerifyView.
 */
public class LoginPresenter {

    /** Login types of user/login/v2. */
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_SMS_CODE = 2;

    private final UserContracts.LoginView view;
    private final RegisterCallbacks.VerifyView verifyView;
    private final UserAuthRequest request = new UserAuthRequest();

    public LoginPresenter(UserContracts.LoginView view, RegisterCallbacks.VerifyView verifyView) {
        this.view = view;
        this.verifyView = verifyView;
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
                        UserData user = new Gson().fromJson(JSON.parseObject(extraData).getString("data"), UserData.class);
                        BaseInfo.getInstance(context).signIn(user.getUserId(), user.getSignTicket(), user.getToken());
                        AppConfig.putString("username", user.getUserName());
                        AppConfig.putString("mobile", user.getMobile());
                        view.onUserDataLoaded(user);
                        Bundle extras = new Bundle();
                        extras.putInt("loginType", loginType);
                        view.onLoginResult(user, extras);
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

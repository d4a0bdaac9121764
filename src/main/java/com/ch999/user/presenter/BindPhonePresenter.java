package com.ch999.user.presenter;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.CheckBindPhoneResult;
import com.ch999.user.request.UserAuthRequest;
import com.ch999.user.request.UserContracts;
import com.ch999.util.NewUserData;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

/**
 * Binds a WeChat or QQ account to a mobile (UserAuthRequest, BindPhoneView): the code goes to the mobile once the
 * server says whether it holds an account (the sign-in code) or not (the registration code); the bind then signs
 * the account in.
 */
public class BindPhonePresenter {

    private final UserContracts.BindPhoneView view;
    private final UserAuthRequest request = new UserAuthRequest();

    public BindPhonePresenter(UserContracts.BindPhoneView view) {
        this.view = view;
    }

    public void sendCode(Context context, String phone) {
        request.checkBindByPhone(context, phone, "0", new CodeAnswer<CheckBindPhoneResult>(context) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                CheckBindPhoneResult result = (CheckBindPhoneResult) data;
                view.onCheckBindResult(result.isExist(), result);
                ResultCallback<String> sent = new CodeAnswer<String>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        view.hideBindLoading();
                        view.showBindToast("验证码已发送");
                    }
                };
                if (result.isExist()) request.sendDynamicPwdSms(context, phone, "", false, sent);
                else request.sendRegisterVerify(context, phone, "", sent);
            }
        });
    }

    /** An answer on the way to the code; an error ends the loading and shows as the code's error. */
    private abstract class CodeAnswer<T> extends ResultCallback<T> {
        CodeAnswer(Context context) {
            super(context, new ResponseParser());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            view.hideBindLoading();
            view.showVerifyError(e.getMessage());
        }
    }

    /** type "weixin" or "qq"; the code stands as the password of bind type "2". */
    public void bind(Context context, String phone, String code, String type, String openId, String unionId,
                     String nickname, String weixinInfo) {
        request.qqOrWeixinBind(context, "2", unionId, type, phone, code, openId, nickname, weixinInfo,
                new ResultCallback<NewUserData.DataBean>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.hideBindLoading();
                        view.showPhoneBindError(e.getMessage());
                    }

                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        view.hideBindLoading();
                        NewUserData.DataBean user = (NewUserData.DataBean) data;
                        BaseInfo.getInstance(context).signIn(user.getUserId(), user.getSignTicket(), user.getToken());
                        view.onBindSuccess(user);
                    }
                });
    }
}

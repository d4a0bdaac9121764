/*
 * Drives three flows against `UserAuthRequest` and reports each one to its view: sending a code,
 * registering, and resetting a password. Registration makes two calls in order. `sendRegisterCode`
 * checks the code the user typed, and only its success starts `register`, whose answer is parsed
 * into a `NewUserData` and opened as the session. Both code senders end the `VerifyView`'s loading
 * on success and on failure before reporting. The two registration callbacks only report errors
 * and success.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.request.RegisterCallbacks;
import com.ch999.user.request.UserAuthRequest;
import com.ch999.util.NewUserData;
import com.google.gson.Gson;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import okhttp3.Call;

/**
 * Registration and password reset (UserAuthRequest): the SMS code goes to the VerifyView; a registration checks
 * the code first, then opens the new account's session for the RegisterView; a reset answers the
 * LoginResultView.
 */
public class RegisterPresenter {

    /**
     * `verifyView` receives the answers of both code senders, the registration code and the reset
     * code.
     */
    private final RegisterCallbacks.VerifyView verifyView;
    /**
     * `registerView` hears only the two steps of `register`: the code check's error, then the
     * registration's error or success.
     */
    private final RegisterCallbacks.RegisterView registerView;
    /**
     * `resultView` hears only the password reset.
     */
    private final RegisterCallbacks.LoginResultView resultView;
    /**
     * One request object is shared by every call this presenter makes.
     */
    private final UserAuthRequest request = new UserAuthRequest();

    public RegisterPresenter(RegisterCallbacks.VerifyView verifyView, RegisterCallbacks.RegisterView registerView,
                             RegisterCallbacks.LoginResultView resultView) {
        this.verifyView = verifyView;
        this.registerView = registerView;
        this.resultView = resultView;
    }

    /** Sends the registration code to a mobile not yet registered. */
    public void sendRegisterCode(Context context, String mobile) {
        // The code is sent here through `sendRegisterVerify`; `sendRegisterCode`, used in
        // `register`, is the call that takes the typed code and gates registration.
        request.sendRegisterVerify(context, mobile, "", new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Loading ends before the error shows, and it ends the same way on success, so the
                // view leaves the loading state after either answer.
                verifyView.hideVerifyLoading();
                verifyView.showCodeError(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                verifyView.hideVerifyLoading();
                verifyView.onCodeSent();
            }
        });
    }

    /** Checks the code, then registers the mobile with the password and signs the new account in. */
    public void register(Context context, String mobile, String code, String password) {
        // The code check comes first. If it fails, the error shows as a verify error and no
        // registration request goes out.
        request.sendRegisterCode(context, mobile, code, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                registerView.showVerifyError(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                // `register` runs only inside the check's success and sends the same code again,
                // this time together with the password.
                request.register(context, mobile, code, password, "",
                        new ResultCallback<NewUserData.DataBean>(context, new ResponseParser()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failure at this step shows as a register error, which keeps it
                                // apart from the check's verify error.
                                registerView.showRegisterError(e.getMessage());
                            }

                            @Override
                            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                                // extraData is the whole answer, whose "data" is the new account
                                NewUserData user = new Gson().fromJson(extraData, NewUserData.class);
                                // The session opens with the user id, sign ticket and token before
                                // the view hears of success, so the view is called with the new
                                // account already signed in.
                                BaseInfo.getInstance(context).signIn(user.getData().getUserId(),
                                        user.getData().getSignTicket(), user.getData().getToken());
                                // The view gets the whole parsed answer, not just its data part.
                                registerView.onRegisterSuccess(user);
                            }
                        });
            }
        });
    }

    /** Sends the code for a password reset to a registered mobile. */
    public void sendResetCode(Context context, String mobile) {
        // The reset code goes out through `sendDynamicPwdSms` with `false`, the same sender and
        // flag `LoginPresenter` uses for the sign-in code. It parses the answer with
        // `ResponseSerializer` rather than `ResponseParser`.
        request.sendDynamicPwdSms(context, mobile, "", false, new JsonResponseCallback<String>(context, new ResponseSerializer()) {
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

    /** Sets a new login password with the code sent to the mobile. */
    public void resetPassword(Context context, String mobile, String code, String password) {
        // `updatePassword` takes the mobile, the code and the new password in one call; unlike
        // registration, no separate code check comes first.
        request.updatePassword(context, mobile, code, password, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                resultView.hideLoginResultLoading();
                resultView.showLoginError(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                resultView.hideLoginResultLoading();
                // The toast shows `extraMsg`, the answer's own message, rather than fixed text.
                resultView.showLoginToast(extraMsg);
                // `data` is passed on as the raw object the parser produced, with no cast.
                resultView.onLoginSuccess(data);
            }
        });
    }
}

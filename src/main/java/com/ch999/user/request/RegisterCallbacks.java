/*
 * Groups the view callbacks used across verification, registration and login-result steps. Each
 * interface pairs a success callback with error or toast messages, and most include a hook for
 * hiding their loading indicator.
 */
package com.ch999.user.request;

import com.ch999.util.NewUserData;

public class RegisterCallbacks {
    public interface VerifyView {
        void onCodeSent();

        void hideVerifyLoading();

        void showCodeError(String msg);
    }

    /**
     * onRegisterSuccess receives the parsed user data, while the two error methods keep verify
     * failures apart from registration failures.
     */
    public interface RegisterView {
        void onRegisterSuccess(NewUserData userData);

        void showVerifyError(String msg);

        void showRegisterError(String msg);
    }

    public interface LoginResultView {
        void hideLoginResultLoading();

        void onLoginSuccess(Object result);

        void showLoginError(String msg);

        void showLoginToast(String msg);
    }
}

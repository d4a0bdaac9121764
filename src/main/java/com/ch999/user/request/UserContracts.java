/*
 * Declares the view contracts for the login, third-party login or bind, and phone-binding screens.
 * The first two extend BaseResultView, while the bind-phone view stands alone with its own
 * loading, error and toast hooks.
 */
package com.ch999.user.request;

import android.os.Bundle;

import com.ch999.baseres.BaseResultView;
import com.ch999.user.model.CheckBindPhoneResult;
import com.ch999.util.UserData;

public class UserContracts {
    public interface LoginView extends BaseResultView {
        void showLoginError(String msg);

        void hideLoginLoading();

        void showLoginTips(String msg);

        void onUserDataLoaded(UserData userData);

        void onLoginResult(Object result, Bundle extras);

        /**
         * Pairs a verification type string with an integer status for the view to interpret.
         */
        void onVerifyStatus(String verifyType, int status);

    }

    public interface ThirdPartyView extends BaseResultView {
        void onThirdPartyLogin(Object result);

        void onThirdPartyBind(Object result);
    }

    public interface BindPhoneView {
        void showPhoneBindError(String msg);

        void hideBindLoading();

        void showVerifyError(String msg);

        /**
         * Receives an existence flag together with the full check result, so callers need not
         * inspect the result for existence.
         */
        void onCheckBindResult(boolean exists, CheckBindPhoneResult result);

        void onBindSuccess(Object result);

        void showBindToast(String msg);
    }
}

/*
 * Signs the user in by password, by SMS code, or by WeChat. The switch text toggles loginType,
 * which changes the password hint and shows the send-code button. Submit checks that both fields
 * are filled, shows the dialog and calls LoginPresenter.login with loginType. WeChat's code comes
 * back through onWeChatAuth and goes to weixinLogin. The presenter then calls onThirdPartyLogin
 * for a bound account, or onThirdPartyBind, which opens bindPhone for a result. Each success path
 * ends in onLoginResult, closing with RESULT_OK.
 */
package com.ch999.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.presenter.LoginPresenter;
import com.ch999.user.request.RegisterCallbacks;
import com.ch999.user.request.UserContracts;
import com.ch999.util.UserData;
import com.scorpio.mylib.Routers.Router;

import ch999.app.UI.R;
import ch999.app.UI.wxapi.WXEntryActivity;
import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/**
 * Sign-in (route LOGIN): user name or mobile with a password, or mobile with an SMS code; WeChat sign-in
 * asks WeChat through its SDK, and WeChat's code signs the bound account in or opens bindPhone for a new one.
 * Signed in, the screen closes with RESULT_OK.
 */
@RouteModule("user")
@Routes({RoutePaths.LOGIN})
public class LoginActivity extends JiujiBaseActivity implements UserContracts.LoginView, RegisterCallbacks.VerifyView,
        UserContracts.ThirdPartyView, WXEntryActivity.AuthListener {

    // Matched in onActivityResult to recognise bindPhone's answer.
    private static final int REQUEST_BIND_PHONE = 1;

    private LoginPresenter presenter;
    private EditText username;
    private EditText password;
    private TextView error;
    private Button sendCode;
    // Starts in password mode; submit passes the current value to login.
    private int loginType = LoginPresenter.TYPE_PASSWORD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // The activity serves as all three views the presenter reports to.
        presenter = new LoginPresenter(this, this, this);
        username = findViewById(R.id.login_username);
        password = findViewById(R.id.login_password);
        error = findViewById(R.id.login_error);
        sendCode = findViewById(R.id.login_send_code);
        TextView switchType = findViewById(R.id.login_switch_type);
        switchType.setOnClickListener(v -> {
            // Flips between the two types, e.g. TYPE_PASSWORD becomes TYPE_SMS_CODE, and hint,
            // switch text and send button follow.
            loginType = loginType == LoginPresenter.TYPE_PASSWORD ? LoginPresenter.TYPE_SMS_CODE : LoginPresenter.TYPE_PASSWORD;
            password.setHint(loginType == LoginPresenter.TYPE_PASSWORD ? R.string.user_login_password : R.string.user_login_code);
            switchType.setText(loginType == LoginPresenter.TYPE_PASSWORD ? R.string.user_login_by_code : R.string.user_login_by_password);
            sendCode.setVisibility(loginType == LoginPresenter.TYPE_SMS_CODE ? View.VISIBLE : View.GONE);
        });
        sendCode.setOnClickListener(v -> {
            // Disabled until hideVerifyLoading re-enables it.
            sendCode.setEnabled(false);
            presenter.sendLoginCode(this, username.getText().toString().trim());
        });
        findViewById(R.id.login_submit).setOnClickListener(v -> {
            error.setText("");
            String name = username.getText().toString().trim();
            // Unlike the name, the password is not trimmed, so spaces in it count.
            String pwd = password.getText().toString();
            // Either field empty stops here without a request or the dialog.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                showLoginError(getString(R.string.user_login_empty));
                return;
            }
            dialog.show();
            presenter.login(this, name, pwd, loginType);
        });
        findViewById(R.id.login_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.login_reset).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)
                .putExtra(RegisterActivity.EXTRA_RESET, true)));
        findViewById(R.id.login_wechat).setOnClickListener(v -> {
            // On false the toast says WeChat is not installed; otherwise the answer arrives later
            // in onWeChatAuth.
            if (!WXEntryActivity.authorize(this, this)) {
                ToastHelper.showToast(this, getString(R.string.user_wechat_not_installed));
            }
        });
    }

    @Override
    public void showLoginError(String msg) {
        error.setText(msg);
    }

    @Override
    public void hideLoginLoading() {
        // Every login outcome ends the dialog shown at submit.
        dialog.dismiss();
    }

    @Override
    public void showLoginTips(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onUserDataLoaded(UserData userData) {
        // Only a toast; closing the screen is left to onLoginResult.
        ToastHelper.showToast(this, getString(R.string.user_login_done));
    }

    @Override
    public void onLoginResult(Object result, Bundle extras) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** WeChat's answer: its code signs in. */
    @Override
    public void onWeChatAuth(String code) {
        // Clears any earlier error before the new sign-in.
        error.setText("");
        presenter.weixinLogin(this, code);
    }

    @Override
    public void onThirdPartyLogin(Object result) {
        // A bound WeChat account ends the same way as a password login.
        onLoginResult(result, null);
    }

    /** A WeChat account bound to no account yet is bound to a mobile. */
    @Override
    public void onThirdPartyBind(Object result) {
        // result is the Bundle of extras BindPhoneActivity reads (type, openId, unionId, nickname,
        // weixinInfo); the screen opens for a result so its RESULT_OK comes back here.
        new Router.RouterBuilder().url("bindPhone").bundle((Bundle) result).withActivity(this).setRequestCode(REQUEST_BIND_PHONE).go();
    }

    /** Bound on the bind screen, the account is signed in. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out, leaves this screen open.
        if (requestCode == REQUEST_BIND_PHONE && resultCode == Activity.RESULT_OK) {
            onLoginResult(null, null);
        }
    }

    @Override
    public void onVerifyStatus(String verifyType, int status) {
    }

    @Override
    public void onSucc(Object result) {
    }

    @Override
    public void onFail(String message) {
        // Verify failures share the login error line.
        showLoginError(message);
    }

    @Override
    public void onCodeSent() {
        // Only a toast; the button stays disabled until hideVerifyLoading.
        ToastHelper.showToast(this, getString(R.string.user_login_code_sent));
    }

    @Override
    public void hideVerifyLoading() {
        // Re-enables the button that sendCode's click disabled.
        sendCode.setEnabled(true);
    }

    @Override
    public void showCodeError(String msg) {
        showLoginError(msg);
    }
}

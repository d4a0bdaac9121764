package com.ch999.user.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.biometric.BiometricSettings;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserRequestCallbacks;
import com.scorpio.mylib.Routers.Router;

import java.util.UUID;

import ch999.app.UI.R;
import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/**
 * Account and security (route RoutePaths.ACCOUNT_SECURITY, the settings row "member/security"): the login
 * password, opened as "selectUpdatePwd" with flag 0 when the account has none yet and 1 when it has one
 * (UserCenterPresenter.loadCardInfo asks the server), the bound mobile (my info), the WeChat/QQ binding and the
 * fingerprint sign-in: turned on, the server keeps this device's fingerprint key (cancelAccount, which reports to
 * the settings view); turned off, an empty one.
 */
@RouteModule("user")
@Routes({RoutePaths.ACCOUNT_SECURITY})
public class AccountSecurityActivity extends JiujiBaseActivity implements UserRequestCallbacks.CodeResultCallback,
        UserRequestCallbacks.MessageCallback {

    private static final int CODE_PASSWORD = 0;

    private TextView message;
    private boolean fingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserCenterPresenter presenter = new UserCenterPresenter(this, this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button password = new Button(this);
        password.setText("登录密码");
        password.setOnClickListener(v -> presenter.loadCardInfo(CODE_PASSWORD, this));
        Button mobile = new Button(this);
        mobile.setText("手机号");
        mobile.setOnClickListener(v -> new Router.RouterBuilder().url("member/myinfo").context(this).go());
        Button thirdParty = new Button(this);
        thirdParty.setText("微信/QQ绑定");
        thirdParty.setOnClickListener(v -> new Router.RouterBuilder().url("member/bindWechat").context(this).go());
        Button finger = new Button(this);
        finger.setText(R.string.user_security_fingerprint);
        finger.setOnClickListener(v -> {
            fingerprint = !BiometricSettings.isFingerprintEnabled(mobile());
            presenter.cancelAccount(this, fingerprint ? UUID.randomUUID().toString() : "");
        });
        message = new TextView(this);
        layout.addView(password);
        layout.addView(mobile);
        layout.addView(thirdParty);
        layout.addView(finger);
        layout.addView(message);
        setContentView(layout);
    }

    @Override
    public void onResult(int code, Object data) {
        // data is the server's answer to "is the password empty"
        Bundle bundle = new Bundle();
        bundle.putInt("flag", Boolean.parseBoolean(String.valueOf(data)) ? 0 : 1);
        bundle.putInt("select", 0);
        new Router.RouterBuilder().withBundle(bundle).withUrl("selectUpdatePwd").withContext(this).go();
    }

    @Override
    public void onFail(int code, String msg) {
        message.setText(msg);
    }

    private String mobile() {
        return BaseInfo.getInstance(this).getInfo().getUserMobile();
    }

    /** The server keeps the fingerprint key (or dropped it): the setting follows. */
    @Override
    public void onDone() {
        BiometricSettings.setFingerprintEnabled(mobile(), fingerprint);
        message.setText(fingerprint ? R.string.user_security_fingerprint_on : R.string.user_security_fingerprint_off);
    }

    @Override
    public void showMessage(String msg) {
        message.setText(msg);
    }
}

/*
 * Binds a WeChat or QQ login that has no shop account to a mobile number. The screen is built in
 * code. The code button disables itself and has BindPhonePresenter send a code, and the bind
 * button shows the base dialog and passes phone, code and five intent extras to presenter.bind.
 * The presenter answers through the BindPhoneView callbacks, and a successful bind finishes with
 * RESULT_OK for the opener.
 */
package com.ch999.user.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.model.CheckBindPhoneResult;
import com.ch999.user.presenter.BindPhonePresenter;
import com.ch999.user.request.UserContracts;

import routes.RouteModule;
import routes.Routes;

/**
 * Bind phone (route "bindPhone", BindPhoneView): a WeChat or QQ account that has no shop account yet is bound to a
 * mobile with the code sent to it. Extras: type ("weixin"/"qq"), openId, unionId, nickname, weixinInfo.
 */
@RouteModule("user")
@Routes({"bindPhone"})
public class BindPhoneActivity extends JiujiBaseActivity implements UserContracts.BindPhoneView {

    private BindPhonePresenter presenter;
    private TextView message;
    private Button sendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is the view the presenter reports to.
        presenter = new BindPhonePresenter(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText phone = new EditText(this);
        phone.setHint("手机号");
        EditText code = new EditText(this);
        code.setHint("验证码");
        sendCode = new Button(this);
        sendCode.setText("获取验证码");
        Button bind = new Button(this);
        bind.setText("绑定");
        message = new TextView(this);
        layout.addView(phone);
        layout.addView(code);
        layout.addView(sendCode);
        layout.addView(bind);
        layout.addView(message);
        setContentView(layout);
        sendCode.setOnClickListener(v -> {
            // Stays disabled until hideBindLoading re-enables it, so repeated taps cannot send
            // more codes meanwhile.
            sendCode.setEnabled(false);
            presenter.sendCode(this, phone.getText().toString().trim());
        });
        bind.setOnClickListener(v -> {
            // The dialog closes only in hideBindLoading.
            dialog.show();
            presenter.bind(this, phone.getText().toString().trim(), code.getText().toString().trim(), extra("type"),
                    extra("openId"), extra("unionId"), extra("nickname"), extra("weixinInfo"));
        });
    }

    // A missing extra becomes "", so bind never gets null, e.g. a QQ login without weixinInfo
    // sends an empty weixinInfo.
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public void showPhoneBindError(String msg) {
        message.setText(msg);
    }

    @Override
    public void hideBindLoading() {
        // Ends both waiting states at once: the code button and the bind dialog.
        sendCode.setEnabled(true);
        dialog.dismiss();
    }

    @Override
    public void showVerifyError(String msg) {
        message.setText(msg);
    }

    @Override
    public void onCheckBindResult(boolean exists, CheckBindPhoneResult result) {
        // exists tells whether the mobile already has an account; the line says which way the bind
        // will go.
        message.setText(exists ? "该手机号已有账号，绑定后用它登录" : "该手机号将注册新账号");
    }

    @Override
    public void onBindSuccess(Object result) {
        // RESULT_OK tells the opener that the account is bound; LoginActivity signs in on it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showBindToast(String msg) {
        ToastHelper.showToast(this, msg);
    }
}

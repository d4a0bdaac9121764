/*
 * Builds the form in code and passes each action to RegisterPresenter, which answers through the
 * three callback interfaces this activity implements. The "reset" extra is read once in onCreate
 * and decides two things: whether the code button asks for a registration code or a reset code,
 * and whether submit registers or resets the password. Every error from every step is shown in the
 * same text view.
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
import com.ch999.user.presenter.RegisterPresenter;
import com.ch999.user.request.RegisterCallbacks;
import com.ch999.util.NewUserData;

/**
 * Registration (from the sign-in screen): mobile, SMS code and password; a new account is signed in at once.
 * With the extra "reset" the same form sets a new password for a registered mobile instead.
 */
public class RegisterActivity extends JiujiBaseActivity implements RegisterCallbacks.VerifyView,
        RegisterCallbacks.RegisterView, RegisterCallbacks.LoginResultView {

    /**
     * A boolean extra read in onCreate; when it is absent, the screen registers.
     */
    public static final String EXTRA_RESET = "reset";

    private RegisterPresenter presenter;
    private TextView error;
    private Button sendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean reset = getIntent().getBooleanExtra(EXTRA_RESET, false);
        // The same activity serves as the verify, register and login-result view.
        presenter = new RegisterPresenter(this, this, this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText mobile = addInput(layout, "手机号");
        EditText code = addInput(layout, "验证码");
        EditText password = addInput(layout, reset ? "新密码" : "密码");
        sendCode = addButton(layout, "获取验证码");
        Button submit = addButton(layout, reset ? "重置密码" : "注册");
        error = new TextView(this);
        layout.addView(error);
        setContentView(layout);
        setTitle(reset ? "找回密码" : "注册");
        sendCode.setOnClickListener(v -> {
            // Disabled so that another tap can't request a second code while one is pending;
            // hideVerifyLoading turns it back on.
            sendCode.setEnabled(false);
            String phone = mobile.getText().toString().trim();
            if (reset) presenter.sendResetCode(this, phone);
            else presenter.sendRegisterCode(this, phone);
        });
        submit.setOnClickListener(v -> {
            // Clears the last message so that only this attempt's error shows.
            error.setText("");
            String phone = mobile.getText().toString().trim();
            if (reset) {
                // Only the reset path shows the inherited progress dialog; hideLoginResultLoading
                // dismisses it.
                dialog.show();
                // The mobile and the code are trimmed, but the password is passed as typed, so any
                // spaces in it are kept.
                presenter.resetPassword(this, phone, code.getText().toString().trim(), password.getText().toString());
            } else {
                presenter.register(this, phone, code.getText().toString().trim(), password.getText().toString());
            }
        });
    }

    private EditText addInput(LinearLayout layout, String hint) {
        EditText input = new EditText(this);
        input.setHint(hint);
        layout.addView(input);
        return input;
    }

    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        layout.addView(button);
        return button;
    }

    @Override
    public void onCodeSent() {
        ToastHelper.showToast(this, "验证码已发送");
    }

    @Override
    public void hideVerifyLoading() {
        sendCode.setEnabled(true);
    }

    @Override
    public void showCodeError(String msg) {
        // Replaces whatever message an earlier step left.
        error.setText(msg);
    }

    @Override
    public void onRegisterSuccess(NewUserData userData) {
        ToastHelper.showToast(this, "注册成功");
        // RESULT_OK tells a caller that started this screen for a result that an account was
        // created.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showVerifyError(String msg) {
        error.setText(msg);
    }

    @Override
    public void showRegisterError(String msg) {
        error.setText(msg);
    }

    @Override
    public void hideLoginResultLoading() {
        dialog.dismiss();
    }

    @Override
    public void onLoginSuccess(Object result) {
        // Closes without setting a result.
        finish();
    }

    @Override
    public void showLoginError(String msg) {
        error.setText(msg);
    }

    @Override
    public void showLoginToast(String msg) {
        ToastHelper.showToast(this, msg);
    }
}

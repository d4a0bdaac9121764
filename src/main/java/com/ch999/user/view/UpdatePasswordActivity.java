/*
 * Changes the login password or sets the first one, depending on the "flag" extra. When a password
 * exists, the first field takes the old one; when it doesn't, the field takes an SMS code and a
 * send button is added. Both presenters report back to this activity, so every answer arrives
 * through onResult and onFail. The answers are told apart by the type number the request was sent
 * with.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserRequestCallbacks;

import routes.RouteModule;
import routes.Routes;

/**
 * The login password (route "selectUpdatePwd", extra "flag"): with flag 1 the old password changes it
 * (UserCenterPresenter.updateField); with flag 0 (no password yet) an SMS code sent to the account's mobile
 * sets it (loadCount, then updateUserInfo, which answers the presenter's CodeResultCallback).
 */
@RouteModule("user")
@Routes({"selectUpdatePwd"})
public class UpdatePasswordActivity extends JiujiBaseActivity implements UserRequestCallbacks.ResultErrorCallback,
        UserRequestCallbacks.CodeResultCallback {

    // Type numbers sent with each request and handed back in onResult: 1 means a code was sent, 2
    // means the password was stored.
    private static final int TYPE_CODE_SENT = 1;
    private static final int TYPE_UPDATED = 2;

    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to 1, so the screen asks for the old password.
        boolean hasPassword = getIntent().getIntExtra("flag", 1) == 1;
        // The casts choose the constructor for each callback; the second presenter is used only by
        // the code path's submit.
        UserCenterPresenter presenter = new UserCenterPresenter((UserRequestCallbacks.ResultErrorCallback) this);
        UserCenterPresenter codePresenter = new UserCenterPresenter((UserRequestCallbacks.CodeResultCallback) this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText first = new EditText(this);
        first.setHint(hasPassword ? "原密码" : "验证码");
        EditText password = new EditText(this);
        password.setHint("新密码");
        layout.addView(first);
        layout.addView(password);
        if (!hasPassword) {
            Button send = new Button(this);
            send.setText("获取验证码");
            send.setOnClickListener(v -> presenter.loadCount(TYPE_CODE_SENT, this));
            layout.addView(send);
        }
        Button submit = new Button(this);
        submit.setText("确认修改");
        submit.setOnClickListener(v -> {
            String value = first.getText().toString().trim();
            // The first field is trimmed and the new password is not.
            if (hasPassword) presenter.updateField(TYPE_UPDATED, this, value, password.getText().toString());
            else codePresenter.updateUserInfo(TYPE_UPDATED, this, value, password.getText().toString(), "");
        });
        message = new TextView(this);
        layout.addView(submit);
        layout.addView(message);
        setContentView(layout);
    }

    @Override
    public void onResult(int type, Object data) {
        // Any type other than TYPE_CODE_SENT counts as the password being stored, so the screen
        // closes; for example, a successful updateField(2, ...) shows the toast and finishes.
        if (type == TYPE_CODE_SENT) {
            message.setText("验证码已发送");
        } else {
            ToastHelper.showToast(this, "密码修改成功");
            finish();
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // errCode is not shown, only the text.
        message.setText(errMsg);
    }
}

/*
 * Shows whether WeChat and QQ are bound and lets the user unbind either one. onCreate builds the
 * screen in code and ends with loadState, which asks checkUserBindInfo and writes both states into
 * one line. The code button has CommonApi send the unbind verify code, and each unbind button
 * passes the typed code with its kind to manageUserBind, reloading the state on success. Every
 * request answers through the inner Answer, so any error lands in the message line.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.model.BindUserInfo;
import com.ch999.user.model.UserBindManageData;
import com.ch999.user.request.UserBindRequest;
import com.scorpio.baselib.http.callback.ResponseParser;

import ch999.app.UI.R;
import okhttp3.Call;
import routes.RouteModule;
import routes.Routes;

/**
 * WeChat and QQ binding (UserBindRequest; the settings' WeChat row and account security open it): the bind state,
 * binding through the WeChat SDK, and unbinding with the code CommonApi.sendWxUnbindVerify sends to the mobile.
 */
@RouteModule("user")
@Routes({"member/bindWechat", "https://m.shop.example/member/bindWechat"})
public class AccountBindActivity extends JiujiBaseActivity {

    /** kinds of userBindManage/v2. */
    static final int KIND_WECHAT = 1;
    // WeChat is 1 and QQ is 2; unbind sends this value as manageUserBind's kinds argument.
    static final int KIND_QQ = 2;

    // Built at field initialisation with this activity; loadState and unbind share it.
    private final UserBindRequest request = new UserBindRequest(this);
    private TextView state;
    private TextView message;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        state = new TextView(this);
        layout.addView(state);
        Button bind = addButton(layout, "绑定微信");
        bind.setOnClickListener(v -> {
            if (!CommonUtils.isWxInstalled(this)) ToastHelper.showToast(this, getString(R.string.user_wechat_not_installed));
        });
        code = new EditText(this);
        code.setHint("验证码");
        layout.addView(code);
        // A successful send only reports in the message line; errors show there through Answer.
        addButton(layout, "获取验证码").setOnClickListener(v -> new CommonApi().sendWxUnbindVerify(this,
                new Answer<String>() {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        message.setText("验证码已发送");
                    }
                }));
        addButton(layout, "解绑微信").setOnClickListener(v -> unbind(KIND_WECHAT));
        addButton(layout, "解绑QQ").setOnClickListener(v -> unbind(KIND_QQ));
        // Created after the listeners are set, but before any click or answer can reach it, since
        // those run after onCreate returns.
        message = new TextView(this);
        layout.addView(message);
        setContentView(layout);
        // Runs last, once the state view exists to receive the answer.
        loadState();
    }

    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        layout.addView(button);
        return button;
    }

    private void loadState() {
        request.checkUserBindInfo(new Answer<BindUserInfo>() {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                BindUserInfo info = (BindUserInfo) data;
                // Both flags in one line, e.g. WeChat bound and QQ not gives "微信：已绑定  QQ：未绑定".
                state.setText("微信：" + (info.isWxBind() ? "已绑定" : "未绑定") + "  QQ：" + (info.isQqBind() ? "已绑定" : "未绑定"));
            }
        });
    }

    private void unbind(int kinds) {
        // Only kinds, the "unbind" action and the trimmed code carry values; an empty code is not
        // checked here and is sent as is.
        request.manageUserBind("", kinds, "unbind", "", "", "", false, "", code.getText().toString().trim(),
                new Answer<UserBindManageData>() {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        message.setText("已解绑");
                        // Reloads so the state line follows the unbinding.
                        loadState();
                    }
                });
    }

    /** An answer of this screen's requests; an error shows in the message line. */
    private abstract class Answer<T> extends ResultCallback<T> {
        Answer() {
            // The enclosing activity is the context and ResponseParser parses each answer.
            super(AccountBindActivity.this, new ResponseParser());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Replaces whatever the message line showed before.
            message.setText(e.getMessage());
        }
    }
}

/*
 * Builds a feedback form in code (suggestion text, optional contact and a submit button) and sends
 * it with UserRequests.submitSuggestion. On success a thank-you toast appears and the screen
 * closes. On error the exception message is toasted and the form stays open with its text, ready
 * for another try.
 */
package com.ch999.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.user.model.SuggestSubmitInfoBean;
import com.ch999.user.request.UserRequests;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

/**
 * Feedback (settings row "member/app-feedback"): the suggestion and a contact go to the server
 * (UserRequests.submitSuggestion); the screen closes once it is taken.
 */
public class UserSuggestActivity extends JiujiBaseActivity {

    /**
     * Starts the form with no extras, so it always opens empty.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserSuggestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        content.setHint("请输入您的意见或建议");
        EditText contact = new EditText(this);
        contact.setHint("联系方式（选填）");
        Button submit = new Button(this);
        submit.setText("提交");
        layout.addView(content);
        layout.addView(contact);
        layout.addView(submit);
        setContentView(layout);
        submit.setOnClickListener(v -> {
            SuggestSubmitInfoBean bean = new SuggestSubmitInfoBean();
            // Both texts are trimmed of surrounding spaces before they are put into the bean.
            bean.setContent(content.getText().toString().trim());
            bean.setContact(contact.getText().toString().trim());
            // ResponseParser reads the answer, and onSucc or onError below decides what the user
            // sees.
            new UserRequests().submitSuggestion(this, bean, new ResultCallback<String>(this, new ResponseParser()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastHelper.showToast(context, e.getMessage());
                }

                @Override
                public void onSucc(Object data, String extraData, String extraMsg, int id) {
                    ToastHelper.showToast(context, "感谢您的反馈");
                    // The screen closes only after the server has taken the suggestion.
                    finish();
                }
            });
        });
    }
}

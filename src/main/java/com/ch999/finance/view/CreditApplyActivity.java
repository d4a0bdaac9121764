/*
 * Fills in and submits the credit application form. Three requests share one Callback and are told
 * apart by the order constants. Provinces and saved info load together in onCreate, and 提交 sends
 * the five text fields exactly as typed. onSuccess branches on the order: it shows the region
 * count, copies the saved info into the inputs, or shows the submit answer.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.widget.EditText;

import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.finance.presenter.CreditApplyPresenter;

import java.util.List;

/**
 * 授信申请：地区、已填资料和提交。
 */
public class CreditApplyActivity extends FinanceActivity implements CreditApplyPresenter.Callback {

    /**
     * CreditApplyPresenter hands each order value back unchanged, so the three values must stay
     * distinct for onSuccess to branch correctly.
     */
    private static final int ORDER_PROVINCES = 0, ORDER_INFO = 1, ORDER_SUBMIT = 2;

    private EditText realName, idCard, marry, education, email;

    @Override
    protected String pageTitle() {
        return "授信申请";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreditApplyPresenter presenter = new CreditApplyPresenter(this, this);
        realName = page.addInput("姓名", false);
        idCard = page.addInput("身份证号", false);
        marry = page.addInput("婚姻状况", false);
        education = page.addInput("学历", false);
        email = page.addInput("邮箱", false);
        page.addAction("提交", v -> presenter.submitCreditInfo(ORDER_SUBMIT, realName.getText().toString(),
                idCard.getText().toString(), marry.getText().toString(), education.getText().toString(), email.getText().toString()));
        presenter.loadProvinces(ORDER_PROVINCES);
        presenter.loadUserCreditInfo(ORDER_INFO);
    }

    @Override
    public void onSuccess(int order, Object result) {
        if (order == ORDER_PROVINCES) {
            page.setRows(java.util.Collections.singletonList("可选地区 " + ((List<?>) result).size() + " 个"), null);
        } else if (order == ORDER_INFO) {
            // Saved info is set straight into the inputs, so it overwrites anything the user typed
            // before it arrived.
            UserCreditInfoEntity info = (UserCreditInfoEntity) result;
            realName.setText(info.getRealName());
            idCard.setText(info.getIdCard());
            marry.setText(info.getMarry());
            education.setText(info.getEducation());
            email.setText(info.getEmail());
        } else {
            // Only ORDER_SUBMIT reaches this branch, and its result is the raw response string
            // rather than parsed data.
            page.setMessage(String.valueOf(result));
        }
    }

    @Override
    public void onFail(int order, String msg) {
        showError(msg);
    }
}

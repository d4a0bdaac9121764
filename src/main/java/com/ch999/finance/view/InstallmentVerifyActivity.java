/*
 * Screen that connects a VerificationPresenter to a finance page with a phone field, a code field
 * and three buttons. Each button sends the current field texts to one presenter request. Answers
 * come back through the InstallmentView callbacks below: onFail goes to showError, the loading
 * callbacks do nothing, and the others write their text into the page's message line.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.widget.EditText;

import com.ch999.finance.presenter.VerificationPresenter;
import com.ch999.jiujibase.data.BaseInfo;

import finance.contract.InstallmentContract;
import finance.installment.InstallmentCallbackImpl;

/**
 * 分期短信核验：是否需要核验，向手机发验证码并核对。
 */
public class InstallmentVerifyActivity extends FinanceActivity implements InstallmentContract.InstallmentView {

    /**
     * Set only through setPresenter. The presenter constructor must call it before onCreate
     * continues, or the loadInstallments call at the end of onCreate throws NullPointerException.
     */
    private InstallmentContract.InstallmentPresenter presenter;

    @Override
    protected String pageTitle() {
        return "分期核验";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter isn't kept here; it reaches the field only through setPresenter.
        new VerificationPresenter(this, new InstallmentCallbackImpl());
        EditText phone = page.addInput("手机号", true);
        // Starts with the mobile number stored in BaseInfo, and the user can still edit it.
        phone.setText(BaseInfo.getInstance(this).getInfo().getUserMobile());
        EditText code = page.addInput("验证码", true);
        // The "获取验证码" button sends the phone text and an empty second argument to
        // queryInstallment. The texts are read when the button is clicked, so later edits count.
        page.addAction("获取验证码", v -> presenter.queryInstallment(this, phone.getText().toString(), ""));
        page.addAction("核对验证码", v -> presenter.cancelInstallment(this, phone.getText().toString(), code.getText().toString()));
        // The "分期核验" button passes an empty first argument and the code text; the phone field is
        // not sent.
        page.addAction("分期核验", v -> presenter.submitInstallment(this, "", code.getText().toString()));
        // Runs one request as soon as the screen opens, with an empty argument.
        presenter.loadInstallments(this, "");
    }

    @Override
    public void setPresenter(InstallmentContract.InstallmentPresenter presenter) {
        this.presenter = presenter;
    }

    /** The code was sent. */
    @Override
    public void onSucc(Object data) {
        // String.valueOf turns a null answer into the text "null" before FinanceViews.userMsg
        // reads it.
        page.setMessage(FinanceViews.userMsg(String.valueOf(data)));
    }

    @Override
    public void onFail(String reason) {
        showError(reason);
    }

    @Override
    public void showStatus(String statusCode) {
        page.setMessage(statusCode);
    }

    /** The code was checked. */
    @Override
    public void showEmpty() {
        page.setMessage("验证通过");
    }

    @Override
    public void showInstallmentError(String msg) {
        page.setMessage(msg);
    }

    @Override
    public void showMessage(String msg) {
        page.setMessage(msg);
    }

    @Override
    public void showDetail(Object data) {
        page.setMessage(String.valueOf(data));
    }

    // The presenter calls hideLoading as a request starts and showLoading when it answers; the page shows no spinner.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

package com.ch999.finance.view;

import android.os.Bundle;
import android.widget.EditText;

import com.ch999.finance.presenter.AccountInfoPresenter;

import finance.contract.RepaymentPlanContract;
import finance.installment.RepaymentPlanCallbackImpl;
import routes.RouteModule;
import routes.Routes;

/**
 * 修改支付密码：先发短信验证码，再凭验证码和原密码设新密码。
 * Route "payPassword" (from the settings screen and the cashier; extra "flag": 0 none set yet, 1 set, 2 forgotten).
 */
@RouteModule("finance")
@Routes({"payPassword"})
public class PayPasswordResetActivity extends FinanceActivity implements RepaymentPlanContract.RepaymentPlanView {

    private RepaymentPlanContract.RepaymentPlanPresenter presenter;

    @Override
    protected String pageTitle() {
        return "修改支付密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AccountInfoPresenter(this, new RepaymentPlanCallbackImpl());
        EditText code = page.addInput("验证码", true);
        EditText oldPwd = page.addInput("原支付密码", true);
        EditText newPwd = page.addInput("新支付密码", true);
        page.addAction("获取验证码", v -> presenter.loadPlan(this));
        page.addAction("确认修改", v -> presenter.confirmPlan(this, code.getText().toString(),
                oldPwd.getText().toString(), newPwd.getText().toString()));
    }

    @Override
    public void setPresenter(RepaymentPlanContract.RepaymentPlanPresenter presenter) {
        this.presenter = presenter;
    }

    /** The code was sent. */
    @Override
    public void showPlan(Object data) {
        page.setMessage("验证码已发送");
    }

    @Override
    public void showConfirmResult(String msg) {
        page.setMessage(msg);
    }

    @Override
    public void showPlanError(String msg) {
        showError(msg);
    }

    // The presenter calls hideLoading as a request starts and showLoading when it answers; the page shows no spinner.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

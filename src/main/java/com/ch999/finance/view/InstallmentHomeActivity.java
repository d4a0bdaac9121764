/*
 * The home screen of the installment section. It shows the limits and amounts due in the message
 * area, a row with the pending total, and buttons that open each finance screen. Both loads run in
 * onResume, so the figures refresh every time the screen returns to the foreground, such as after
 * a repayment. showJiujiStage also stores billCycle, which the 本期账单 button passes on. The two
 * presenters report through separate callback methods.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;

import com.ch999.finance.data.JiujiStageEntity;
import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.finance.presenter.JiujiStagePresenter;
import com.ch999.finance.presenter.RepaymentsPresenter;

import finance.contract.JiujiStageContract;
import finance.installment.JiujiStageCallbackImpl;
import routes.RouteModule;
import routes.Routes;

/**
 * 分期首页：额度、本期待还和各项入口。
 */
@RouteModule("finance")
@Routes(value = {"installment", "https://baitiao.shop.example/installment"})
public class InstallmentHomeActivity extends FinanceActivity implements JiujiStageContract.JiujiStageView,
        RepaymentsPresenter.RepaymentsCallback {

    private static final int REQUEST_REPAYMENTS = 1;

    private JiujiStageContract.JiujiStagePresenter presenter;
    private RepaymentsPresenter repaymentsPresenter;
    // Starts at 0 and holds the cycle from the last showJiujiStage. Tapping 本期账单 before data
    // arrives opens cycle 0.
    private int billCycle;

    @Override
    protected String pageTitle() {
        return "分期";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only setPresenter stores this presenter, and onResume uses it, so JiujiStagePresenter's
        // constructor is expected to call setPresenter.
        new JiujiStagePresenter(this, this, new JiujiStageCallbackImpl(this));
        repaymentsPresenter = new RepaymentsPresenter(this, this);
        page.addAction("本期账单", v -> startActivity(new Intent(this, CurrentBillActivity.class)
                .putExtra(CurrentBillActivity.EXTRA_BILL_CYCLE, billCycle)));
        page.addAction("白条订单", v -> startActivity(new Intent(this, WhiteBillActivity.class)));
        page.addAction("全部账单", v -> startActivity(new Intent(this, AllBillActivity.class)));
        page.addAction("消费与还款记录", v -> startActivity(new Intent(this, RecordsActivity.class)));
        page.addAction("银行卡", v -> startActivity(new Intent(this, BankCardsActivity.class)));
        page.addAction("授信", v -> startActivity(new Intent(this, CreditActivity.class)));
        page.addAction("额度订单", v -> startActivity(new Intent(this, CapitalActivity.class)));
        page.addAction("付款码", v -> startActivity(new Intent(this, PaymentCodeActivity.class)));
        page.addAction("授信申请", v -> startActivity(new Intent(this, CreditApplyActivity.class)));
        page.addAction("分期核验", v -> startActivity(new Intent(this, InstallmentVerifyActivity.class)));
        page.addAction("修改支付密码", v -> startActivity(new Intent(this, PayPasswordResetActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadJiujiStage();
        repaymentsPresenter.loadRepayments(REQUEST_REPAYMENTS);
    }

    @Override
    public void setPresenter(JiujiStageContract.JiujiStagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showJiujiStage(JiujiStageEntity data) {
        billCycle = data.getBillCycle();
        // The message has four lines: the total limit, the available limit, this cycle's amount
        // due with its cycle and repayment day, and everything still pending.
        page.setMessage("总额度 " + FinancePage.money(data.getCreditLimit()) + "\n可用额度 "
                + FinancePage.money(data.getAvailableLimit()) + "\n本期待还 " + FinancePage.money(data.getMonthWaitPay())
                + "（" + data.getBillCycle() + "，每月" + data.getRepaymentDay() + "日还款）\n全部待还 "
                + FinancePage.money(data.getAllWaitPay()));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The request code is ignored. The result is cast to RepaymentsEntity and shown as a
        // single row with the count and total.
        RepaymentsEntity data = (RepaymentsEntity) result;
        page.setRows(java.util.Collections.singletonList("待还 " + data.getCount() + " 期，共 "
                + FinancePage.money(data.getAllWaitPay())), null);
    }

    @Override
    public void onFail(int requestCode, String exception) {
        // The two onFail overloads, one with a request code and one without, both end in
        // showError.
        showError(exception);
    }

    @Override
    public void onFail(String msg) {
        showError(msg);
    }
}

/*
 * Shows how far one purchase has been repaid. The order id comes from the intent under
 * PaymentDetailActivity's key and goes to payConsume with an empty second argument. The answer
 * arrives in showConsumePayment as a single message line.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.finance.presenter.ConsumePaymentPresenter;

import finance.contract.ConsumePaymentContract;
import finance.installment.ConsumePaymentCallbackImpl;

/**
 * 一笔消费的还款情况。
 */
public class ConsumePaymentActivity extends FinanceActivity implements ConsumePaymentContract.ConsumePaymentView {

    private ConsumePaymentContract.ConsumePaymentPresenter presenter;

    @Override
    protected String pageTitle() {
        return "还款情况";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ConsumePaymentPresenter(this, this, new ConsumePaymentCallbackImpl(this));
        // The presenter field is set only through setPresenter, so this call expects
        // ConsumePaymentPresenter's constructor to have called it. If the extra is missing, the id
        // passed is null.
        presenter.payConsume(getIntent().getStringExtra(PaymentDetailActivity.EXTRA_ORDER_ID), "");
    }

    @Override
    public void setPresenter(ConsumePaymentContract.ConsumePaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showConsumePayment(ConsumePaymentEntity data) {
        page.setMessage("订单 " + data.getOrderId() + " 共 " + FinancePage.money(data.getAmount()) + "，已还 "
                + data.getPaidPeriods() + "/" + data.getPeriods() + " 期 " + FinancePage.money(data.getPaidAmount())
                + "，未还 " + FinancePage.money(data.getLeftAmount()));
    }
}

/*
 * Screen that shows one installment order, whose ID comes from the EXTRA_ORDER_ID intent extra.
 * PaymentDetailPresenter loads the order, and showPaymentDetail draws a summary row followed by
 * one row per period. A second presenter, PaySuccessPresenter, handles the early-settlement button
 * and answers through onSuccess or onFail. On success the screen shows the debit and reloads the
 * detail. The repayment-status button opens ConsumePaymentActivity with the same order ID.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;

import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.finance.data.PaySuccessEntity;
import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.finance.presenter.PaySuccessPresenter;
import com.ch999.finance.presenter.PaymentDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.PaymentDetailContract;
import finance.installment.PaymentDetailCallbackImpl;

/**
 * 分期订单详情：各期与还款情况，可提前结清（从默认银行卡扣款）。
 */
public class PaymentDetailActivity extends FinanceActivity implements PaymentDetailContract.PaymentDetailView,
        PaySuccessPresenter.PaySuccessCallback {

    /**
     * Intent key for the order ID. RecordsActivity writes it when it opens this screen, and it is
     * passed on to ConsumePaymentActivity.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    /**
     * Request code passed to confirmPay. It comes back in onSuccess and onFail, which don't check
     * it because this is the only request they handle.
     */
    private static final int REQUEST_SETTLE = 1;

    private PaymentDetailContract.PaymentDetailPresenter presenter;
    private PaySuccessPresenter paySuccessPresenter;

    @Override
    protected String pageTitle() {
        return "订单详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this presenter reaches the field through setPresenter; the settlement presenter is
        // assigned directly on the next line.
        new PaymentDetailPresenter(this, this, new PaymentDetailCallbackImpl(this));
        paySuccessPresenter = new PaySuccessPresenter(this, this);
        page.addAction("提前结清", v -> paySuccessPresenter.confirmPay(REQUEST_SETTLE, orderId()));
        page.addAction("还款情况", v -> startActivity(new Intent(this, ConsumePaymentActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId())));
        presenter.loadPaymentDetail(orderId());
    }

    private String orderId() {
        // Read again on every call. Without the extra it is null, and that null goes to the
        // presenter.
        return getIntent().getStringExtra(EXTRA_ORDER_ID);
    }

    @Override
    public void setPresenter(PaymentDetailContract.PaymentDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPaymentDetail(PaymentDetailEntity data) {
        List<String> rows = new ArrayList<>();
        // The summary row shows the title, total, period count, paid amount and unpaid amount,
        // each amount formatted by FinancePage.money.
        rows.add(data.getTitle() + " " + FinancePage.money(data.getAmount()) + " 分" + data.getPeriods() + "期，已还 "
                + FinancePage.money(data.getPaidAmount()) + "，未还 " + FinancePage.money(data.getLeftAmount()));
        for (CurrentBillEntity.Item item : data.getItems()) {
            rows.add("第" + item.getPeriodNo() + "期 " + item.getDueDate() + " " + FinancePage.money(item.getAmount())
                    + (item.isPaid() ? " 已还" : " 待还"));
        }
        // A null listener makes these rows display only.
        page.setRows(rows, null);
    }

    @Override
    public void showDetailError(String msg) {
        showError(msg);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The cast expects confirmPay to deliver a PaySuccessEntity; any other type throws
        // ClassCastException here.
        PaySuccessEntity data = (PaySuccessEntity) result;
        page.setMessage("已结清，从" + data.getBankName() + "（" + data.getCardNo() + "）扣款 " + FinancePage.money(data.getAmount()));
        // The reload makes the period rows show the settled state.
        presenter.loadPaymentDetail(orderId());
    }

    @Override
    public void onFail(int requestCode, String exception) {
        showError(exception);
    }
}

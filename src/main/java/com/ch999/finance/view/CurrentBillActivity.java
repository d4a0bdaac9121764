/*
 * Shows one bill cycle's items and lets the user repay the unpaid ones, either with the pay
 * password or by a bank card deduction. showCurrentBill rebuilds unpaidIds and unpaidAmount from
 * each answer, and the three buttons read that state when tapped. showEmpty clears the state so
 * nothing stale is sent. After either payment path succeeds, the bill reloads and the state is
 * refreshed.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.finance.data.PaySuccessEntity;
import com.ch999.finance.presenter.CurrentBillPresenter;
import com.ch999.finance.presenter.PaySuccessPresenter;
import com.ch999.finance.presenter.TransactionPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.CurrentBillContract;
import finance.installment.CurrentBillCallbackImpl;

/**
 * 本期账单：未还的分期，凭支付密码还款，或从默认银行卡扣款。
 */
public class CurrentBillActivity extends FinanceActivity implements CurrentBillContract.CurrentBillView,
        TransactionPresenter.TransactionCallback, PaySuccessPresenter.PaySuccessCallback {

    public static final String EXTRA_BILL_CYCLE = "billCycle";
    private static final int REQUEST_REPAY = 1, REQUEST_CARD_PAY = 2;

    private CurrentBillContract.CurrentBillPresenter presenter;
    private TransactionPresenter transactionPresenter;
    private PaySuccessPresenter paySuccessPresenter;
    /**
     * Holds the payment ids of the unpaid items in the bill last shown. The list is empty until a
     * bill loads, so an early tap sends an empty id list.
     */
    private final List<String> unpaidIds = new ArrayList<>();
    private double unpaidAmount;
    private EditText password;

    @Override
    protected String pageTitle() {
        return "本期账单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CurrentBillPresenter(this, this, new CurrentBillCallbackImpl(this));
        transactionPresenter = new TransactionPresenter(this, this);
        paySuccessPresenter = new PaySuccessPresenter(this, this);
        password = page.addInput("支付密码", true);
        page.addAction("查看应还", v -> presenter.repay(unpaidIds.toArray(new String[0])));
        // The amount goes as two-decimal text and the ids are comma-joined. For example, unpaid
        // items of 100 and 50.5 with ids a and b send "150.50" and "a,b".
        page.addAction("确认还款", v -> transactionPresenter.submitRepayment(REQUEST_REPAY,
                FinancePage.money(unpaidAmount), TextUtils.join(",", unpaidIds), password.getText().toString()));
        page.addAction("银行卡扣款", v -> paySuccessPresenter.loadPaySuccess(REQUEST_CARD_PAY, TextUtils.join(",", unpaidIds)));
        loadBill();
    }

    private void loadBill() {
        // If the extra is missing, the cycle defaults to 0.
        presenter.loadBill(getIntent().getIntExtra(EXTRA_BILL_CYCLE, 0));
    }

    @Override
    public void setPresenter(CurrentBillContract.CurrentBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCurrentBill(CurrentBillEntity data) {
        // The state is reset first so that a reload doesn't add onto the previous bill's ids and
        // total.
        unpaidIds.clear();
        unpaidAmount = 0;
        List<String> rows = new ArrayList<>();
        for (CurrentBillEntity.Item item : data.getItems()) {
            rows.add(item.getTitle() + " 第" + item.getPeriodNo() + "/" + item.getPeriods() + "期 "
                    + FinancePage.money(item.getAmount()) + (item.isPaid() ? " 已还" : " 待还"));
            if (!item.isPaid()) {
                unpaidIds.add(item.getPaymentId());
                unpaidAmount += item.getAmount();
            }
        }
        // The summary row is inserted at index 0 after the loop, because the unpaid total is known
        // only once every item has been counted.
        rows.add(0, data.getBillCycle() + " 账单 " + FinancePage.money(data.getTotalAmount()) + "，待还 "
                + FinancePage.money(unpaidAmount) + "，到期日 " + data.getDueDate());
        page.setRows(rows, null);
    }

    @Override
    public void showRepayResult(String data) {
        page.setMessage(data);
    }

    @Override
    public void showEmpty() {
        unpaidIds.clear();
        unpaidAmount = 0;
        page.setRows(new ArrayList<>(), null);
        page.setMessage("暂无账单");
    }

    @Override
    public void showBillError(String msg) {
        showError(msg);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        page.setMessage(result);
        // Reloading refreshes unpaidIds and unpaidAmount, so the next tap works from the bill as
        // it now stands.
        loadBill();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The result is cast to PaySuccessEntity; the message names the bank, the card number and
        // the amount charged.
        PaySuccessEntity data = (PaySuccessEntity) result;
        page.setMessage("已从" + data.getBankName() + "（" + data.getCardNo() + "）扣款 " + FinancePage.money(data.getAmount()));
        loadBill();
    }

    @Override
    public void onFail(int requestCode, String exception) {
        showError(exception);
    }
}

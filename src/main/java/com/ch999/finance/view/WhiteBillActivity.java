/*
 * Screen that lists pending white-bill orders from WhiteBillPresenter and lets the user pick one
 * by tapping. The pay and cancel buttons send the picked order's ID, plus the password text for
 * paying, through a separate TransactionPresenter. Both results come back through onSuccess or
 * onFail. A success reloads the list, which clears the pick, and then shows the result text.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.widget.EditText;

import com.ch999.finance.data.WhiteBillEntity;
import com.ch999.finance.presenter.TransactionPresenter;
import com.ch999.finance.presenter.WhiteBillPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.WhiteBillContract;
import finance.installment.WhiteBillCallbackImpl;

/**
 * 白条订单：待确认的分期订单，凭支付密码付款或取消。
 */
public class WhiteBillActivity extends FinanceActivity implements WhiteBillContract.WhiteBillView,
        TransactionPresenter.TransactionCallback {

    /**
     * Request codes for the two actions. The callbacks receive them but handle both the same way.
     */
    private static final int REQUEST_PAY = 1, REQUEST_CANCEL = 2;

    private WhiteBillContract.WhiteBillPresenter presenter;
    private TransactionPresenter transactionPresenter;
    /**
     * Replaced by each showWhiteBills, so tapped positions index the list shown last.
     */
    private List<WhiteBillEntity> bills = new ArrayList<>();
    /**
     * Null until a row is tapped and again after each reload; both buttons do nothing while it is
     * null.
     */
    private WhiteBillEntity selected;
    private EditText password;

    @Override
    protected String pageTitle() {
        return "白条订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WhiteBillPresenter(this, this, new WhiteBillCallbackImpl(this));
        transactionPresenter = new TransactionPresenter(this, this);
        password = page.addInput("支付密码", true);
        page.addAction("付款", v -> {
            // The password is read at click time, and an empty field is still sent.
            if (selected != null) transactionPresenter.submitPayment(REQUEST_PAY, password.getText().toString(), selected.getOrderId());
        });
        page.addAction("取消订单", v -> {
            if (selected != null) transactionPresenter.cancelPayment(REQUEST_CANCEL, selected.getOrderId());
        });
        presenter.loadWhiteBills();
    }

    @Override
    public void setPresenter(WhiteBillContract.WhiteBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showWhiteBills(ArrayList<WhiteBillEntity> data) {
        bills = data;
        selected = null;
        List<String> rows = new ArrayList<>();
        for (WhiteBillEntity bill : data) {
            rows.add(bill.getTitle() + " " + FinancePage.money(bill.getAmount()) + " 分" + bill.getPeriods() + "期 " + bill.getTime());
        }
        // An empty list shows one placeholder row; the size check in the tap handler ignores taps
        // on it.
        if (data.isEmpty()) rows.add("暂无待付款的白条订单");
        page.setRows(rows, position -> {
            if (position >= bills.size()) return;
            selected = bills.get(position);
            page.setMessage("已选 " + selected.getTitle());
        });
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // showWhiteBills never touches the message line, so the result text set next stays visible
        // after the reload.
        presenter.loadWhiteBills();
        page.setMessage(result);
    }

    @Override
    public void onFail(int requestCode, String exception) {
        showError(exception);
    }
}

/*
 * Screen that shows a payment-code token and a status line. AccountPresenter fills the two values
 * separately through showToken and showStatus, and each call stores its value and redraws the
 * message from both. The screen's opening and the refresh button call loadSummary; the real-name
 * button passes the ID card text to loadDetail.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ch999.finance.presenter.AccountPresenter;

import finance.contract.PaymentTextView;
import installment.AccountModel;

/**
 * 到店付款码，以及实名核验。
 */
public class PaymentCodeActivity extends FinanceActivity implements PaymentTextView {

    private AccountPresenter presenter;
    /**
     * Both values start empty so that refresh can run before either answer arrives; an empty
     * status leaves out its line.
     */
    private String token = "";
    private String status = "";

    @Override
    protected String pageTitle() {
        return "付款码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as the view and also as the first argument; the field is set only
        // through setPresenter.
        new AccountPresenter(this, this, new AccountModel(this));
        EditText idCard = page.addInput("身份证号", false);
        page.addAction("刷新付款码", v -> presenter.loadSummary());
        page.addAction("实名核验", v -> presenter.loadDetail(idCard.getText().toString()));
        page.addAction("附近门店", v -> startActivity(new Intent(this, NearShopActivity.class)));
        presenter.loadSummary();
    }

    private void refresh() {
        // With token abc and an empty status, this shows "付款码 abc"; with status ok, it adds "ok"
        // on a second line.
        page.setMessage("付款码 " + token + (status.isEmpty() ? "" : "\n" + status));
    }

    @Override
    public void setPresenter(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(String status) {
        this.status = status;
        refresh();
    }

    @Override
    public void showMessage(String msg) {
        // Plain messages from the presenter go to the error display, not to the code line.
        showError(msg);
    }

    @Override
    public void showToken(String token) {
        this.token = token;
        refresh();
    }
}

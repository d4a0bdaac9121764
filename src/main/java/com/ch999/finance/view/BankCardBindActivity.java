/*
 * Binds a bank card in two steps. The holder's real-name data loads first; then 获取验证码 requests a
 * verification code, and 绑定 submits the card, phone, ID and that code. Both actions run checkCard
 * first. checkCard stays silent until showBankInfo has stored info, and it shows an error for a
 * card number that FinanceUtils rejects. The presenter hands its answers back whole, and
 * FinanceViews.userMsg pulls out the message to display.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.widget.EditText;

import com.ch999.finance.data.UserBankData;
import com.ch999.finance.presenter.BankCardBindPresenter;
import com.ch999.finance.util.FinanceUtils;

import finance.contract.BankAccountContract;
import finance.installment.BankAccountCallbackImpl;

/**
 * 添加银行卡：实名信息、卡号和预留手机，先发验证码，再凭验证码绑卡。
 */
public class BankCardBindActivity extends FinanceActivity implements BankAccountContract.BankAccountView {

    private BankAccountContract.BankAccountPresenter presenter;
    private UserBankData info;
    private EditText cardNo;
    private EditText phone;
    private EditText code;

    @Override
    protected String pageTitle() {
        return "添加银行卡";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter isn't kept here. The field is filled only by setPresenter, so loadBankInfo
        // below relies on this constructor having called it.
        new BankCardBindPresenter(this, new BankAccountCallbackImpl(this));
        cardNo = page.addInput("银行卡号", true);
        phone = page.addInput("银行预留手机号", true);
        code = page.addInput("验证码", true);
        page.addAction("获取验证码", v -> {
            if (checkCard()) presenter.sendSmsCode(this, info.getRealName(), card(), phone.getText().toString(), "1");
        });
        page.addAction("绑定", v -> {
            if (checkCard()) presenter.bindBankCard(this, info.getRealName(), card(), phone.getText().toString(),
                    info.getIdCard(), code.getText().toString());
        });
        presenter.loadBankInfo(this);
    }

    private String card() {
        // Spaces are stripped before the number is validated and sent, so "1234 5678" goes out as
        // "12345678".
        return cardNo.getText().toString().replace(" ", "");
    }

    private boolean checkCard() {
        // Until holder data has loaded there is no name or ID to send, so the tap is ignored and
        // no message is shown.
        if (info == null) return false;
        if (!FinanceUtils.isValidBankCard(card())) {
            showError("请输入正确的银行卡号");
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(BankAccountContract.BankAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBankInfo(UserBankData data) {
        info = data;
        page.setRows(java.util.Collections.singletonList("持卡人 " + data.getRealName() + "  " + data.getIdCard()), null);
    }

    /** Bound: the presenter hands the whole answer. */
    @Override
    public void showBranch(String branch) {
        page.setMessage(FinanceViews.userMsg(branch));
    }

    /** The code was sent: the presenter hands the whole answer. */
    @Override
    public void showBankNumber(String number) {
        page.setMessage(FinanceViews.userMsg(number));
    }

    // The presenter calls hideLoading as a request starts and showLoading when it answers; the page shows no spinner.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

/*
 * Screen for switching the repayment card. It hosts a PhoneVerfiyFragment for the code check and
 * has its own fields for the holder, ID number, card number and bank code. The bind button first
 * checks the card number with FinanceUtils and the fragment's verified flag. Only then does it
 * send the fields, with the fragment's phone and code, to TransferPresenter.bindCard. The lookup
 * button asks the presenter for the card's bank details.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.widget.EditText;

import com.ch999.finance.presenter.TransferPresenter;
import com.ch999.finance.util.FinanceUtils;

import finance.contract.BankCardBindContract;
import finance.installment.BankCardBindCallbackImpl;

/**
 * 更换还款卡：先在手机验证里核对验证码，再凭它把新卡设为还款卡。
 */
public class TransferActivity extends FinanceActivity implements BankCardBindContract.BankCardBindView {

    private BankCardBindContract.BankCardBindPresenter presenter;
    /**
     * Created at the end of onCreate; the bind lambda reads it only when clicked, after it has
     * been set.
     */
    private PhoneVerfiyFragment verify;
    private EditText name;
    private EditText idCard;
    private EditText cardNo;
    private EditText bankCode;

    @Override
    protected String pageTitle() {
        return "更换还款卡";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TransferPresenter(this, new BankCardBindCallbackImpl());
        name = page.addInput("持卡人姓名", false);
        idCard = page.addInput("身份证号", false);
        cardNo = page.addInput("新银行卡号", true);
        bankCode = page.addInput("银行编码", false);
        // The lookup sends the card number text as typed, with no format check.
        page.addAction("查询开户行", v -> presenter.loadCardInfo(this, cardNo.getText().toString()));
        page.addAction("换绑", v -> {
            String card = cardNo.getText().toString();
            // The checks run in order: card format first, then phone verification. A bad number is
            // reported even when the phone isn't verified either.
            if (!FinanceUtils.isValidBankCard(card)) {
                showError("请输入正确的银行卡号");
            } else if (!verify.isVerified()) {
                showError("请先验证手机");
            } else {
                // The phone and code are read from the fragment at click time, so an edit made
                // after the check is what gets sent.
                presenter.bindCard(this, name.getText().toString(), idCard.getText().toString(), card,
                        bankCode.getText().toString(), verify.getPhone(), verify.getCode());
            }
        });
        verify = new PhoneVerfiyFragment();
        // commitNow runs the transaction at once instead of posting it; the fragment goes into the
        // page's child container under the tag "verify".
        getSupportFragmentManager().beginTransaction().add(page.getChildId(), verify, "verify").commitNow();
    }

    @Override
    public void setPresenter(BankCardBindContract.BankCardBindPresenter presenter) {
        this.presenter = presenter;
    }

    /** Bound: the presenter hands the whole answer. */
    @Override
    public void showBindResult(String data) {
        page.setMessage(FinanceViews.userMsg(data));
    }

    // The presenter calls hideLoading as a request starts and showLoading when it answers; the page shows no spinner.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

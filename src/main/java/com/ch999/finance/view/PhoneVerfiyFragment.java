/*
 * Fragment that sends a code to a phone and checks it, and exposes the phone, the code and a
 * verified flag for the screen that hosts it. Its two buttons call loadTransferInfo and
 * submitTransfer on PhoneVerifyPresenter. A passing check arrives through showTransferError, which
 * sets the flag; showError clears it. TransferActivity embeds this fragment and reads these
 * getters before it binds a card.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ch999.finance.presenter.PhoneVerifyPresenter;
import com.ch999.jiujibase.data.BaseInfo;

import finance.contract.BankTransferContract;
import installment.InstallmentModel;

/**
 * 手机验证：向手机发验证码，再核对验证码。
 */
public class PhoneVerfiyFragment extends Fragment implements BankTransferContract.BankTransferView {

    private BankTransferContract.BankTransferPresenter presenter;
    private FinancePage page;
    private EditText phone;
    private EditText code;
    /**
     * False until a check passes. Any later showError call resets it, so the host has to verify
     * again after an error.
     */
    private boolean verified;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new FinancePage(inflater, container, "手机验证");
        new PhoneVerifyPresenter(this, new InstallmentModel());
        phone = page.addInput("手机号", true);
        // Starts with the stored mobile number from BaseInfo and stays editable.
        phone.setText(BaseInfo.getInstance(requireContext()).getInfo().getUserMobile());
        code = page.addInput("验证码", true);
        // The phone field is read at click time, so the code goes to whatever number is typed
        // then.
        page.addAction("获取验证码", v -> presenter.loadTransferInfo(requireContext(), getPhone()));
        page.addAction("验证", v -> presenter.submitTransfer(requireContext(), getPhone(), getCode()));
        return page.root;
    }

    /**
     * The phone field is created only in onCreateView, so calling this before the view exists
     * throws NullPointerException; the same holds for getCode.
     */
    public String getPhone() {
        return phone.getText().toString();
    }

    public String getCode() {
        return code.getText().toString();
    }

    public boolean isVerified() {
        return verified;
    }

    public FinancePage getPage() {
        return page;
    }

    @Override
    public void setPresenter(BankTransferContract.BankTransferPresenter presenter) {
        this.presenter = presenter;
    }

    /** The code was sent: the answer's message. */
    @Override
    public void showTransferResult(String data) {
        page.setMessage(data);
    }

    /** The check passed: the presenter hands the whole answer. */
    @Override
    public void showTransferError(String msg) {
        // The flag is set before the message is shown; TransferActivity's bind button checks it.
        verified = true;
        page.setMessage(FinanceViews.userMsg(msg));
    }

    // The presenter calls hideLoading as a request starts and showLoading when it answers; the page shows no spinner.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        verified = false;
        page.setMessage(message);
    }
}

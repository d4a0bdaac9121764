/*
 * Drives a phone-verification screen through the bank-transfer contract: it asks the model for
 * transfer info by phone number and submits a transfer by id and trade code. The constructor takes
 * the concrete fragment and installment model but stores them as contract types, and it registers
 * itself on the view. Each request calls hideLoading before it starts, and both of its callbacks
 * call showLoading before reporting the outcome.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.view.PhoneVerfiyFragment;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

import finance.contract.BankTransferContract;
import installment.InstallmentModel;

public class PhoneVerifyPresenter implements BankTransferContract.BankTransferPresenter {

    private final BankTransferContract.BankTransferCallback model;
    private final BankTransferContract.BankTransferView view;

    public PhoneVerifyPresenter(PhoneVerfiyFragment view, InstallmentModel model) {
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadTransferInfo(Context context, String phone) {
        view.hideLoading();
        model.onInfoResult(context, phone, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showLoading();
                // The raw response text is forwarded, not the parsed data object.
                view.showTransferResult(result);
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void submitTransfer(Context context, String id, String tradeCode) {
        view.hideLoading();
        model.onTransferResult(context, id, tradeCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showLoading();
                // On success the server message goes to showTransferError; the response body
                // itself is not used.
                view.showTransferError(msg);
            }
        });
    }
}

/*
 * Presenter for the bank card binding screen: it loads the user's bank info, submits a binding and
 * requests an SMS code, each through the BankAccountCallback model. Every operation calls
 * view.hideLoading before the request and calls view.showLoading first in both callbacks, so each
 * request produces exactly one such pair. Errors reach the view through showError with the
 * localized message. No Context is stored; each method takes the Context it hands to its
 * ResultCallback.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.UserBankData;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.BankAccountContract;

import okhttp3.Call;

public class BankCardBindPresenter implements BankAccountContract.BankAccountPresenter {

    private BankAccountContract.BankAccountView view;
    private BankAccountContract.BankAccountCallback model;

    public BankCardBindPresenter(BankAccountContract.BankAccountView view, BankAccountContract.BankAccountCallback model) {
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadBankInfo(Context context) {
        view.hideLoading();
        // The result is cast to UserBankData without a check before it goes to showBankInfo.
        model.onBankInfoResult(new ResultCallback<UserBankData>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showBankInfo((UserBankData) o);
            }
        });
    }

    @Override
    public void bindBankCard(Context context, String bankName, String bankAccount, String idNo, String cardCode, String smsCode) {
        view.hideLoading();
        // Arguments are forwarded in the order they were received; on success the msg argument,
        // not userMsg, goes to showBranch.
        model.onBindResult(bankName, bankAccount, idNo, cardCode, smsCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showBranch(msg);
            }
        });
    }

    @Override
    public void sendSmsCode(Context context, String idNo, String cardCode, String bankAccount, String bankPhone) {
        view.hideLoading();
        // The model receives idNo, cardCode, bankAccount and bankPhone in this method's order; on
        // success msg is passed to showBankNumber.
        model.onSmsResult(idNo, cardCode, bankAccount, bankPhone, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showBankNumber(msg);
            }
        });
    }
}

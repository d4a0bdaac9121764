/*
 * Presenter for bank card binding: it binds a card using account, identity, card and phone data
 * plus a verification code, and it looks up card info by card code, both through a
 * BankCardBindCallback model. bindCard calls hideLoading before the request, then showLoading
 * followed by showError or showBindResult afterwards. loadCardInfo only writes the outcome to the
 * debug log and never calls the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.Logs;

import finance.contract.BankCardBindContract;

import okhttp3.Call;

/**
 * 银行卡绑定
 */
public class TransferPresenter implements BankCardBindContract.BankCardBindPresenter {

    private BankCardBindContract.BankCardBindView view;
    private BankCardBindContract.BankCardBindCallback model;

    public TransferPresenter(BankCardBindContract.BankCardBindView view, BankCardBindContract.BankCardBindCallback model){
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
    public void bindCard(Context context, String account, String idNo, String bankCard, String bankNo, String bankPhone, String veriCode) {
        view.hideLoading();
        // The seven values are forwarded in the order received; on success the msg argument goes
        // to showBindResult.
        model.onBindResult(context, account, idNo, bankCard, bankNo, bankPhone, veriCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showBindResult(msg);
            }
        });
    }

    @Override
    public void loadCardInfo(Context context, String cardCode) {
        // No loading calls are made here, and both outcomes are only written with Logs.debug.
        model.onCardInfoResult(context, cardCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logs.debug("======onFailure===" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                Logs.debug("====onSuccess=====" + msg);
            }
        });
    }
}

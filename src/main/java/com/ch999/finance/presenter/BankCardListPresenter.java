/*
 * Presenter for a bank card list: it loads the cards, unbinds a card and sets a default card, each
 * through a BankCardListCallback model, and sends the results to the BankCardListView. The
 * constructor accepts the concrete MyBankCardFragment and BankCardListModel types but stores them
 * as the contract interfaces in final fields. Loading the list leaves loading state alone, whereas
 * unbind and set-default call hideLoading before the request and showLoading first in each
 * callback.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.view.MyBankCardFragment;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.BankCardListContract;
import installment.BankCardListModel;

import java.util.List;

import okhttp3.Call;

public class BankCardListPresenter implements BankCardListContract.BankCardListPresenter {

    private final BankCardListContract.BankCardListCallback model;
    private final BankCardListContract.BankCardListView view;

    /**
     * Both fields are final and set only here, so the view and model cannot be swapped after
     * construction.
     */
    public BankCardListPresenter(MyBankCardFragment view, BankCardListModel model){
        this.model = model;
        this.view = view;

        view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadBankCards(Context context) {
        // The result is cast to List<BankCardEntity> without a check; an error goes only to
        // showError.
        model.onCardsResult(context, new ResultCallback<List<BankCardEntity>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showBankCards((List<BankCardEntity>) o);
            }
        });
    }

    @Override
    public void unbindCard(Context context, String bankCardCode) {
        view.hideLoading();
        // Success passes msg to showUnbindResult, whereas setDefaultCard passes userMsg to its
        // view method.
        model.onUnbindResult(context, bankCardCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showUnbindResult(msg);
            }
        });
    }

    @Override
    public void setDefaultCard(Context context, String bankCardCode) {
        view.hideLoading();
        // bankCardCode is forwarded unchanged; on success userMsg is shown.
        model.onDefaultResult(context, bankCardCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showDefaultCardResult(userMsg);
            }
        });
    }
}

/*
 * Presenter that queries account details and a summary through an AccountModel and reports both to
 * a PaymentTextView. Neither request touches loading state, and any failure goes to
 * view.showMessage with the exception's localized message. The Context given to the constructor is
 * reused for every ResultCallback, and the constructor registers the presenter with the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.PaymentTextView;
import installment.AccountModel;

import okhttp3.Call;

public class AccountPresenter {

    private Context context;
    private PaymentTextView view;
    private AccountModel model;

    public AccountPresenter(Context context, PaymentTextView view, AccountModel model) {
        this.context = context;
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    public void loadDetail(String account) {
        // Only the userMsg argument of a success is used, and it is shown as status; the parsed
        // object o is ignored.
        model.queryDetail(account, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showStatus(userMsg);
            }
        });
    }

    public void loadSummary() {
        // Works like loadDetail, but success text is routed to showToken instead of showStatus.
        model.querySummary(new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showToken(userMsg);
            }
        });
    }
}

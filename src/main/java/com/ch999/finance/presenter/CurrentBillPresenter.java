/*
 * Presenter for the current bill: it loads a bill by id and submits repayment of a set of repay
 * codes, both through a CurrentBillCallback model. A failed load shows the empty state instead of
 * an error message. A failed repayment reports the localized exception text through showBillError.
 * The constructor registers the presenter with the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.CurrentBillContract;

import okhttp3.Call;

public class CurrentBillPresenter implements CurrentBillContract.CurrentBillPresenter {

    private Context context;
    private CurrentBillContract.CurrentBillView view;
    private CurrentBillContract.CurrentBillCallback model;

    public CurrentBillPresenter(Context context, CurrentBillContract.CurrentBillView view, CurrentBillContract.CurrentBillCallback model){
        this.context = context;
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
    public void loadBill(int billId) {
        // Any load error, whatever its cause, leads to showEmpty, and the exception is not passed
        // to the view.
        model.onBillResult(billId, new ResultCallback<CurrentBillEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showEmpty();
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showCurrentBill((CurrentBillEntity) o);
            }
        });
    }

    @Override
    public void repay(String[] repayCode) {
        // The repayCode array reference is handed to the model as is; on success userMsg is shown
        // through showRepayResult.
        model.onRepayResult(repayCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showBillError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showRepayResult(userMsg);
            }
        });
    }
}

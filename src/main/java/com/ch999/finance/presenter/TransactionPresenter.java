/*
 * Presenter for payment transactions: it submits a repayment, pays an order and cancels an order,
 * each through a TransactionModel it creates. All three report to one TransactionCallback together
 * with the caller's request code, so the listener distinguishes the operations only by that code.
 * Success delivers only the userMsg string, matching the String parameter of onSuccess.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import installment.TransactionModel;

import okhttp3.Call;

public class TransactionPresenter {

    private Context context;
    private TransactionCallback presenter;
    private TransactionModel model;

    /**
     * result carries userMsg from the response and exception carries the exception's localized
     * message.
     */
    public interface TransactionCallback {
        void onSuccess(int requestCode, String result);

        void onFail(int requestCode, String exception);
    }

    public TransactionPresenter(Context context, TransactionCallback presenter) {
        this.context = context;
        this.presenter = presenter;
        model = new TransactionModel();
    }

    public void submitRepayment(final int requestCode, String amount, String repayNo, String pwd) {
        // This method takes amount, repayNo and pwd and passes them in that order, while
        // submitPayment takes pwd before orderNo, so callers must follow each signature.
        model.repay(context, amount, repayNo, pwd, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.onFail(requestCode, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                presenter.onSuccess(requestCode, userMsg);
            }
        });
    }

    public void submitPayment(final int requestCode, String pwd, String orderNo) {
        // Same reporting as submitRepayment; only pwd and orderNo go to model.pay.
        model.pay(context, pwd, orderNo, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.onFail(requestCode, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                presenter.onSuccess(requestCode, userMsg);
            }
        });
    }

    public void cancelPayment(final int requestCode, String orderNo) {
        // A cancellation needs only the order number; its result is reported through the same
        // listener, so the request code must differ from the other operations' codes for the
        // listener to tell them apart.
        model.cancel(context, orderNo, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.onFail(requestCode, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                presenter.onSuccess(requestCode, userMsg);
            }
        });
    }

}

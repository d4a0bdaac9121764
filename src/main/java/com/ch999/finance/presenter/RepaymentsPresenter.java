/*
 * Presenter that loads repayments through the static RepaymentsModel.queryRepayments and reports
 * to a RepaymentsCallback, echoing the caller's request code. It holds no model instance; only the
 * Context and the listener are stored.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import installment.RepaymentsModel;

import okhttp3.Call;

public class RepaymentsPresenter {

    private Context context;
    private RepaymentsCallback presenter;

    public interface RepaymentsCallback {
        void onSuccess(int requestCode, Object result);

        void onFail(int requestCode, String exception);
    }

    public RepaymentsPresenter(Context context, RepaymentsCallback presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void loadRepayments(final int requestCode) {
        // requestCode is captured by the callback, so a call with code 3 ends in onSuccess(3, o)
        // or onFail(3, message), with o passed without a cast.
        RepaymentsModel.queryRepayments(context, new ResultCallback<RepaymentsEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.onFail(requestCode, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                presenter.onSuccess(requestCode, o);
            }
        });
    }

}

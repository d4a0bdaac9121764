/*
 * Presenter for two payment-result requests that reports to a PaySuccessCallback, tagging each
 * result with a request code chosen by the caller so that one listener can tell the requests
 * apart. loadPaySuccess calls CutPayRequest.addActivePayInfo and confirmPay calls addAheadPayInfo.
 * Both pass the repay number and deliver either the parsed object or the localized error message.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.PaySuccessEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.installment.CutPayRequest;

import okhttp3.Call;

public class PaySuccessPresenter {

    private Context context;
    private PaySuccessCallback presenter;
    private CutPayRequest model;

    /**
     * requestCode echoes the value given to the request method, and result is the parsed object o,
     * passed without a cast.
     */
    public interface PaySuccessCallback {
        void onSuccess(int requestCode, Object result);

        void onFail(int requestCode, String exception);
    }

    public PaySuccessPresenter(Context context, PaySuccessCallback presenter) {
        this.context = context;
        this.presenter = presenter;
        model = new CutPayRequest();
    }

    /**
     * requestCode is final so that the anonymous callback can capture it; for example,
     * loadPaySuccess(1, no) ends in onSuccess(1, o) or onFail(1, message).
     */
    public void loadPaySuccess(final int requestCode, String repayNo) {
        model.addActivePayInfo(context, repayNo, new ResultCallback<PaySuccessEntity>(context, new ResponseParser()) {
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

    public void confirmPay(final int requestCode, String repayNo) {
        // Same flow as loadPaySuccess, except that the repay number goes to addAheadPayInfo.
        model.addAheadPayInfo(context, repayNo, new ResultCallback<PaySuccessEntity>(context, new ResponseParser()) {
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

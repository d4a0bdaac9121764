/*
 * Presenter that loads one order's payment detail through a PaymentDetailCallback model. It passes
 * the PaymentDetailEntity, or the localized error text through showDetailError, to the
 * PaymentDetailView. The constructor registers the presenter with the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.PaymentDetailContract;

import okhttp3.Call;

public class PaymentDetailPresenter implements PaymentDetailContract.PaymentDetailPresenter {

    private Context context;
    private final PaymentDetailContract.PaymentDetailView view;
    private final PaymentDetailContract.PaymentDetailCallback model;

    public PaymentDetailPresenter(Context context, PaymentDetailContract.PaymentDetailView view, PaymentDetailContract.PaymentDetailCallback model){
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
    public void loadPaymentDetail(String orderNo) {
        // orderNo is forwarded unchanged, and the result is cast to PaymentDetailEntity without a
        // check.
        model.onDetailResult(orderNo, new ResultCallback<PaymentDetailEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showDetailError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showPaymentDetail((PaymentDetailEntity) o);
            }
        });
    }
}

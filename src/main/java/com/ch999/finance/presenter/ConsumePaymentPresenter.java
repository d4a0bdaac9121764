/*
 * Presenter that submits a consumption payment, using a pay password and a payment number, through
 * a ConsumePaymentCallback model. Success hands the parsed ConsumePaymentEntity to the view.
 * Failure does not call the view; it shows a short Toast with the exception message on the stored
 * Context. The constructor registers the presenter with the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;
import android.widget.Toast;

import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.ConsumePaymentContract;

import okhttp3.Call;

public class ConsumePaymentPresenter implements ConsumePaymentContract.ConsumePaymentPresenter {
    private Context context;
    private final ConsumePaymentContract.ConsumePaymentView view;
    private final ConsumePaymentContract.ConsumePaymentCallback model;

    public ConsumePaymentPresenter(Context context, ConsumePaymentContract.ConsumePaymentView view, ConsumePaymentContract.ConsumePaymentCallback model){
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
    public void payConsume(String payPassword, String payNo) {
        // Neither argument is checked here; both go to the model in the order received, and the
        // result is cast to ConsumePaymentEntity.
        model.onPaymentResult(payPassword, payNo, new ResultCallback<ConsumePaymentEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showConsumePayment((ConsumePaymentEntity) o);
            }
        });
    }
}

/*
 * Loads two record lists, consumption and payment, through the same model and view; the view
 * receives this presenter in the constructor. Each load hands the model a callback typed for its
 * own list, so the parsed data can be cast straight to that list on success. Both kinds of failure
 * go to the same showRecordError, so the call alone does not tell the view which list failed.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;

import finance.contract.ConsumeRecordContract;
import okhttp3.Call;

public class RecordsPresenter implements ConsumeRecordContract.ConsumeRecordPresenter {

    private final ConsumeRecordContract.ConsumeRecordView view;
    private final ConsumeRecordContract.ConsumeRecordCallback model;
    /**
     * Held only to construct each ResultCallback.
     */
    private Context context;

    public RecordsPresenter(Context context, ConsumeRecordContract.ConsumeRecordView view, ConsumeRecordContract.ConsumeRecordCallback model) {
        this.view = view;
        this.context = context;
        this.model = model;
        this.view.setPresenter(this);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadConsumeRecords() {
        model.onConsumeResult(new ResultCallback<ArrayList<ConsumeRecordEntity>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showRecordError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showConsumeRecords((ArrayList<ConsumeRecordEntity>) data);
            }
        });
    }

    @Override
    public void loadPaymentRecords() {
        // Mirrors loadConsumeRecords; only the model method, entity type and view method differ.
        model.onPaymentResult(new ResultCallback<ArrayList<PaymentRecordEntity>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showRecordError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showPaymentRecords((ArrayList<PaymentRecordEntity>) data);
            }
        });
    }
}

/*
 * Loads the subsidiary entries of one repayment period, keyed by order id and period id, and lists
 * them on a view that receives this presenter in the constructor. The model runs the request with
 * a callback typed as a list of RepaymentSubsidiaryEntity. Failures are toasted on the held
 * Context rather than sent to the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;
import android.widget.Toast;

import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;

import okhttp3.Call;

import finance.contract.RepaymentSubsidiaryContract;

public class RepaymentSubsidiaryPresenter implements RepaymentSubsidiaryContract.RepaymentSubsidiaryPresenter {

    private RepaymentSubsidiaryContract.RepaymentSubsidiaryView view;
    private RepaymentSubsidiaryContract.RepaymentSubsidiaryCallback model;
    /**
     * Used after the request returns, when the toast is shown, as well as for building the
     * callback.
     */
    private Context context;

    public RepaymentSubsidiaryPresenter(Context context, RepaymentSubsidiaryContract.RepaymentSubsidiaryView view, RepaymentSubsidiaryContract.RepaymentSubsidiaryCallback model) {
        this.context = context;
        this.view = view;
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
    public void loadSubsidiaries(String orderId, String periodId) {
        // Both ids are passed to the model unchanged.
        model.onSubsidiaryResult(orderId, periodId, new ResultCallback<ArrayList<RepaymentSubsidiaryEntity>>(context, new ResponseParser()) {
            // Failures show the error message. Only a success reaches showSubsidiaries, with data
            // cast to the list type declared on the callback.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showSubsidiaries((ArrayList<RepaymentSubsidiaryEntity>) data);
            }
        });
    }
}

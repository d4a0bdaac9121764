/*
 * Loads the detail of one repayment period, identified by order id and period id, through the
 * model. It shows the result on a view that receives this presenter in the constructor. A success
 * is cast to RepaymentDetailEntity and passed to showRepaymentDetail.
 */
package com.ch999.finance.presenter;

import android.content.Context;
import android.widget.Toast;

import com.ch999.finance.data.RepaymentDetailEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

import finance.contract.RepaymentDetailContract;

public class RepaymentDetailPresenter implements RepaymentDetailContract.RepaymentDetailPresenter {

    private final RepaymentDetailContract.RepaymentDetailView view;
    private final RepaymentDetailContract.RepaymentDetailCallback model;
    /**
     * Needed both for building the callback and for the failure toast, which is shown after the
     * request returns.
     */
    private Context context;

    public RepaymentDetailPresenter(Context context, RepaymentDetailContract.RepaymentDetailView view, RepaymentDetailContract.RepaymentDetailCallback model) {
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
    public void loadRepaymentDetail(String orderId, String periodId) {
        // orderId and periodId go to the model exactly as given; nothing is checked here.
        model.onDetailResult(orderId, periodId, new ResultCallback<RepaymentDetailEntity>(context, new ResponseParser()) {
            // Failures are shown to the user as a short message; the view only hears back on success.
            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses getMessage rather than the localized message, and the Context held since
                // construction.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showRepaymentDetail((RepaymentDetailEntity) data);
            }
        });
    }
}

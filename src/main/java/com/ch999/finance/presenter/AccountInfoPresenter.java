/*
 * Presenter that fetches a repayment plan and confirms a chosen plan through the injected
 * RepaymentPlanCallback model, passing the outcomes to the RepaymentPlanView. Both requests follow
 * the same sequence: view.hideLoading runs before the model call, and each callback calls
 * view.showLoading before it reports a result or an error. The constructor registers this
 * presenter with the view through setPresenter, so the view has its presenter as soon as
 * construction ends.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.RepaymentPlanContract;

import okhttp3.Call;

public class AccountInfoPresenter implements RepaymentPlanContract.RepaymentPlanPresenter {

    private RepaymentPlanContract.RepaymentPlanView view;
    private RepaymentPlanContract.RepaymentPlanCallback model;
    private CommonApi request;

    public AccountInfoPresenter(RepaymentPlanContract.RepaymentPlanView view, RepaymentPlanContract.RepaymentPlanCallback model){
        this.view = view;
        this.model = model;
        request = new CommonApi();

        view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadPlan(Context context) {
        view.hideLoading();
        // On success the parsed object o goes to showPlan unchanged; on error only the exception's
        // localized message reaches the view.
        model.onPlanResult(context, new ResultCallback<String>(context, new ResponseParser()){
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showPlan(o);
            }
        });
    }

    @Override
    public void confirmPlan(Context context, String orderNo, String installmentNo, String settleFlag) {
        view.hideLoading();
        // The three identifiers are passed to the model exactly as received; success shows the
        // userMsg argument, not the parsed object.
        model.onConfirmResult(context, orderNo, installmentNo, settleFlag, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showConfirmResult(userMsg);
            }
        });
    }
}

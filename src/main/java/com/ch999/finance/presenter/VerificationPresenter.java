/*
 * Presenter for installment verification: it loads installment status and submits an SMS code
 * through an InstallmentCallback model, and it sends or checks a verification code through a
 * CommonApi instance it creates. The two model-backed calls follow the hideLoading then
 * showLoading sequence and report errors through showError. The two CommonApi calls report through
 * onFail, onSucc or showEmpty without touching loading state. queryInstallment is the only method
 * here that reads the response body itself, through its code field.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.InstallmentContract;

import okhttp3.Call;

public class VerificationPresenter implements InstallmentContract.InstallmentPresenter {

    private InstallmentContract.InstallmentView view;
    private InstallmentContract.InstallmentCallback model;
    private CommonApi request = new CommonApi();

    public VerificationPresenter(InstallmentContract.InstallmentView view, InstallmentContract.InstallmentCallback model){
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
    public void loadInstallments(Context context, String type) {
        view.hideLoading();
        // On success userMsg is passed to showStatus; on error the localized message goes to
        // showError.
        model.onLoadResult(context, new ResultCallback<String>(context, new ResponseParser()){
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showStatus(userMsg);
            }
        });
    }

    @Override
    public void submitInstallment(Context context, String type, String smsCode) {
        view.hideLoading();
        // Only smsCode and the Context reach the model. On success userMsg is passed to
        // showInstallmentError, while failures use showError.
        model.onSubmitResult(context, smsCode, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showLoading();
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showLoading();
                view.showInstallmentError(userMsg);
            }
        });
    }

    @Override
    public void cancelInstallment(Context context, String telephone, String orderNo) {
        // Calls checkVerifyCode with the telephone and order number. A successful check ends in
        // view.showEmpty, and a failure ends in onFail with getMessage.
        request.checkVerifyCode(context, telephone, orderNo, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showEmpty();
            }
        });
    }

    @Override
    public void queryInstallment(Context context, String telephone, String orderNo) {
        // Uses JsonResponseCallback rather than ResultCallback, and onSucc re-parses o.toString()
        // as JSON, so o must print as a JSON object.
        request.sendVerifyCode(context, telephone, orderNo, new JsonResponseCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                // codes 0 and 2001 both count as success
                JSONObject jsonObject = JSON.parseObject(o.toString());
                // containsKey guards each getInteger call. For example, {"code":0} and
                // {"code":2001} both reach view.onSucc with the original o.
                // {"code":5,"userMsg":"x"} ends in onFail("x"), and a body with no code key also
                // goes to onFail with its userMsg, or with null if that key is missing.
                if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 0) {
                    view.onSucc(o);
                } else if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 2001) {
                    view.onSucc(o);
                } else {
                    view.onFail(jsonObject.getString("userMsg"));
                }
            }
        });
    }

}

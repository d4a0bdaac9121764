/*
 * Runs the three network calls behind a credit application (the province list, the user's current
 * credit info, and submitting the applicant's details) and reports each outcome to one Callback.
 * Every call tags its reply with the caller's order number, so a single Callback can tell replies
 * apart even when they arrive out of order. Errors pass on the exception's localized message.
 * Successes pass the parsed data, except submission, which passes the raw response string.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.commonModel.ProvinceData;
import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import installment.InstallmentApi;
import okhttp3.Call;

public class CreditApplyPresenter {

    private Context context;

    private Callback callback;

    /**
     * order is whatever int the caller passed to the load or submit method; it is echoed back
     * unchanged and never interpreted here.
     */
    public interface Callback {
        void onSuccess(int order, Object result);

        void onFail(int order, String msg);
    }

    public CreditApplyPresenter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadProvinces(int order) {
        new CommonApi().getAllAreaTree(context, 0, new ResultCallback<List<ProvinceData>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(order, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                callback.onSuccess(order, data);
            }
        });
    }

    public void loadUserCreditInfo(int order) {
        InstallmentApi.getUserCreditInfo(context, new ResultCallback<UserCreditInfoEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(order, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                callback.onSuccess(order, data);
            }
        });
    }

    public void submitCreditInfo(int order, String realName,
                                 String idCard, String marry, String education,
                                 String email) {
        InstallmentApi.submitCreditInfo(context, realName, idCard, marry, education, email, new com.ch999.jiujibase.util.ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(order, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                // Unlike the two loads, this hands over the raw response text in result rather
                // than the parsed data object.
                callback.onSuccess(order, result);
            }
        });
    }
}
